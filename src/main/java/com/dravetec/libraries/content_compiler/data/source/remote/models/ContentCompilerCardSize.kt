/*
 * Received card sizes per device; CardSizeMapper copies each present Spec and keeps nulls.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerCardSize(
    val mobile: Spec?,
    val tabletPortrait: Spec?,
    val tabletLandscape: Spec?,
) {

    data class Spec(
        val width: Int?,
        val height: Int?,
    )
}
