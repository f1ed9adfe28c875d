/*
 * Column counts for portrait phone, portrait and landscape tablet, and OTT.
 */
package com.dravetec.libraries.content_compiler.data.models

data class ListColumnsModel(
    val mobilePortrait: Int?,
    val tabletPortrait: Int?,
    val tabletLandscape: Int?,
    val ottColumn: Int?,
)
