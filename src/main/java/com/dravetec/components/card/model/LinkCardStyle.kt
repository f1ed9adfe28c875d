/*
 * Builds a link card's styles: a button style for its states and a dimension entity for the icon
 * padding.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity

/**
 * Styles of a link card: the normal and pressed states and the icon padding.
 */
class LinkCardStyle(
    val buttonStyle: ButtonStyle? = null,
    val styleEntity: StyleEntity? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): LinkCardStyle? {
            // A null key falls back to "link_card". A missing map gives null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "link_card") ?: return null
            // The states come from "card_states" and the padding from "icon_padding".
            return LinkCardStyle(
                buttonStyle = stylingManager.getButtonStyle(styles["card_states"]),
                styleEntity = stylingManager.getStyleEntity(styles["icon_padding"]),
            )
        }
    }
}
