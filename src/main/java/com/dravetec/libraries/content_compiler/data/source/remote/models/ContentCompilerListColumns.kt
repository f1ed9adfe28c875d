/*
 * Received column counts; ListColumnsModel names the last one ottColumn.
 */
package com.dravetec.libraries.content_compiler.data.source.remote.models

data class ContentCompilerListColumns(
    val mobilePortrait: Int?,
    val tabletPortrait: Int?,
    val tabletLandscape: Int?,
    val ott: Int?,
)
