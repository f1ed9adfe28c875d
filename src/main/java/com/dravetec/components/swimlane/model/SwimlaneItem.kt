/*
 * Builds a swimlane's styles from one style map, resolving each entry through the StylingManager;
 * the data class only carries the results, with the two footer sizes reached through accessor
 * functions.
 */
package com.dravetec.components.swimlane.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * A swimlane's look, from the entries of its style map: the row's item style, title and subtitle
 * text, the key its cards are styled with, and its collapsing footer's sizes.
 */
data class SwimlaneItem(
    val styleKey: String,
    val itemStyle: ButtonStyle? = null,
    val titleStyle: TextStyle? = null,
    val subtitleStyle: TextStyle? = null,
    val footerStyle: StyleEntity? = null,
    private val collapsedHeight: StyleEntity? = null,
    private val footerMargin: StyleEntity? = null,
) {
    fun collapsedHeightStyle(): StyleEntity? = collapsedHeight

    fun footerMarginStyle(): StyleEntity? = footerMargin

    companion object {
        /**
         * Returns null when the key has no style map or the map has no card entry. Every other
         * entry is passed to the StylingManager as is, even when missing, so it may be null. The
         * stored styleKey is the card entry's value, not the key passed in: create("row") with
         * card mapped to "tile" gives styleKey "tile".
         */
        fun create(styleKey: String, stylingManager: StylingManager): SwimlaneItem? {
            val map = stylingManager.getStyleMap(styleKey) ?: return null
            val cardKey = map["card"] ?: return null
            return SwimlaneItem(
                styleKey = cardKey,
                itemStyle = stylingManager.getButtonStyle(map["item"]),
                titleStyle = stylingManager.getTextStyle(map["title"]),
                subtitleStyle = stylingManager.getTextStyle(map["subtitle"]),
                footerStyle = stylingManager.getStyleEntity(map["footer"]),
                collapsedHeight = stylingManager.getStyleEntity(map["collapsed_height"]),
                footerMargin = stylingManager.getStyleEntity(map["footer_margin"]),
            )
        }
    }
}
