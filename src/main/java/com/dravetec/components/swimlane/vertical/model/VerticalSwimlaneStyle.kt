/*
 * Reads a vertical swimlane card's default and highlighted selector and text styles, and its
 * padding, from one style map through the StylingManager.
 */
package com.dravetec.components.swimlane.vertical.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a card in a vertical swimlane: its default and highlighted selector and text styles,
 * and its padding.
 */
class VerticalSwimlaneStyle(
    val defaultStyle: ButtonStyle? = null,
    val defaultTextStyle: TextStyle? = null,
    val highlightedStyle: ButtonStyle? = null,
    val highlightedTextStyle: TextStyle? = null,
    val padding: StyleEntity? = null,
) {
    companion object {
        /**
         * Null only when the key has no style map. A missing entry is still passed to the
         * StylingManager, as null, so a partial map gives a style whose fields are whatever the
         * manager returns for those lookups.
         */
        fun create(designSystemKey: String, stylingManager: StylingManager): VerticalSwimlaneStyle? {
            val styles = stylingManager.getStyleMap(designSystemKey) ?: return null
            return VerticalSwimlaneStyle(
                defaultStyle = stylingManager.getButtonStyle(styles["default"]),
                defaultTextStyle = stylingManager.getTextStyle(styles["default_text"]),
                highlightedStyle = stylingManager.getButtonStyle(styles["highlighted"]),
                highlightedTextStyle = stylingManager.getTextStyle(styles["highlighted_text"]),
                padding = stylingManager.getStyleEntity(styles["padding"]),
            )
        }
    }
}
