/*
 * Reads the extended description card theme from the fixed "extended_description_card" map. No
 * caller key can pick another map.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * The card theme of extended description cards: container insets and background, the badge and
 * the description text.
 */
class CardThemeModel(
    val styleEntity: ButtonStyle? = null,
    val backgroundStyle: ButtonStyle? = null,
    val badgeType: String? = null,
    val badgeStyle: ButtonStyle? = null,
    val textStyle: TextStyle? = null,
) {
    companion object {
        fun fromStylingManager(stylingManager: StylingManager): CardThemeModel? {
            // With no map, the result is null instead of a theme with empty fields.
            val styles = stylingManager.getStyleMap("extended_description_card") ?: return null
            // styleEntity resolves "card_style" as a button style. badgeType is the raw "badge"
            // entry, a key for the badge component.
            return CardThemeModel(
                styleEntity = stylingManager.getButtonStyle(styles["card_style"]),
                backgroundStyle = stylingManager.getButtonStyle(styles["background"]),
                badgeType = styles["badge"],
                badgeStyle = stylingManager.getButtonStyle(styles["badge_background"]),
                textStyle = stylingManager.getTextStyle(styles["description"]),
            )
        }
    }
}
