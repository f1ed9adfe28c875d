/*
 * Card width and height per device layout; any may be unset.
 */
package com.dravetec.libraries.content_compiler.data.models

data class CardSizeModel2(
    val mobile: Spec?,
    val tabletPortrait: Spec?,
    val tabletLandscape: Spec?,
) {

    data class Spec(
        val width: Int?,
        val height: Int?,
    )
}
