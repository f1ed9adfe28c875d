/*
 * Builds the styles of a toggle card from one StylingManager style map: a text style for the
 * title, a style entity for the insets and the toggle's key as text.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a toggle card: title text, insets and the toggle key.
 */
class ToggleCardStyle(
    val textStyle: TextStyle? = null,
    val insetsEntity: StyleEntity? = null,
    val toggleStyle: String? = null,
) {
    companion object {
        fun from(designSystemKey: String?, stylingManager: StylingManager): ToggleCardStyle? {
            // A null key falls back to toggle_card, and a missing map gives null. toggleStyle
            // stores the raw toggle entry without resolving it.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "toggle_card") ?: return null
            return ToggleCardStyle(
                textStyle = stylingManager.getTextStyle(styles["card_title"]),
                insetsEntity = stylingManager.getStyleEntity(styles["card_insets"]),
                toggleStyle = styles["toggle"],
            )
        }
    }
}
