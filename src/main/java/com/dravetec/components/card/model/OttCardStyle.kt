/*
 * Builds a square card's styles: a raw badge key for the badge component and resolved text styles
 * for the title, subtitle and caption.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a square card: badge key, title, subtitle and caption texts.
 */
class OttCardStyle(
    val badgeStyle: String? = null,
    val titleStyle: TextStyle? = null,
    val subtitleStyle: TextStyle? = null,
    val captionStyle: TextStyle? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): OttCardStyle? {
            // A null key falls back to "square_card". A missing map gives null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "square_card") ?: return null
            // Each missing role passes a null key on to getTextStyle.
            return OttCardStyle(
                badgeStyle = styles["badge"],
                titleStyle = stylingManager.getTextStyle(styles["card_title"]),
                subtitleStyle = stylingManager.getTextStyle(styles["card_subtitle"]),
                captionStyle = stylingManager.getTextStyle(styles["caption"]),
            )
        }
    }
}
