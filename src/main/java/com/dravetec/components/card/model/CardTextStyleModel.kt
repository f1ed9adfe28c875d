/*
 * Builds a carousel card's text styles from one style map, resolving each part's role key through
 * the StylingManager.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Text styles of a carousel card.
 */
class CardTextStyleModel(
    val titleStyle: TextStyle? = null,
    val seasonStyle: TextStyle? = null,
    val secondaryTitleStyle: TextStyle? = null,
    val labelStyle: TextStyle? = null,
    val styleModel: ButtonStyle? = null,
    val yearStyle: TextStyle? = null,
    val durationStyle: TextStyle? = null,
    val descriptionStyle: TextStyle? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): CardTextStyleModel? {
            // A null key falls back to "carousel_card". A non-null key whose map is missing gives
            // null; it does not fall back.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "carousel_card") ?: return null
            // The rating text comes from "rating" and its background from "rating_background", the
            // only button style here. A missing role passes a null key to the getter.
            return CardTextStyleModel(
                titleStyle = stylingManager.getTextStyle(styles["primary_title"]),
                seasonStyle = stylingManager.getTextStyle(styles["season_episode"]),
                secondaryTitleStyle = stylingManager.getTextStyle(styles["secondary_title"]),
                labelStyle = stylingManager.getTextStyle(styles["rating"]),
                styleModel = stylingManager.getButtonStyle(styles["rating_background"]),
                yearStyle = stylingManager.getTextStyle(styles["year"]),
                durationStyle = stylingManager.getTextStyle(styles["duration"]),
                descriptionStyle = stylingManager.getTextStyle(styles["description"]),
            )
        }
    }
}
