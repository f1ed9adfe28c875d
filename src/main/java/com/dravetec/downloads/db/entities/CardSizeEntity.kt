/*
 * Card width and height per device class; any device entry, width or height may be null, so
 * readers must handle missing sizes.
 */
package com.dravetec.downloads.db.entities

data class CardSizeEntity(
    val mobile: CardSizeSpec?,
    val tabletPortrait: CardSizeSpec?,
    val tabletLandscape: CardSizeSpec?,
    val ott: CardSizeSpec?
) {
    data class CardSizeSpec(
        val width: Int?,
        val height: Int?
    )
}
