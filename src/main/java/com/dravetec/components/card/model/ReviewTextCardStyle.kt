/*
 * Holds the two title text styles of a review text card and builds them from a style map, choosing
 * a tablet-specific first-title entry when asked. Equality, hashing and the string form are
 * written out by hand over both fields.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

class ReviewTextCardStyle(
    val cardTitle1Style: TextStyle? = null,
    val cardTitle2Style: TextStyle? = null
) {
    /**
     * Two styles are equal when both title styles are equal, with null matching null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReviewTextCardStyle) return false

        if (cardTitle1Style != other.cardTitle1Style) return false
        if (cardTitle2Style != other.cardTitle2Style) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0, so a style with both titles null hashes to 0.
        var result = cardTitle1Style?.hashCode() ?: 0
        result = 31 * result + (cardTitle2Style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReviewTextCardStyle(cardTitle1Style=$cardTitle1Style, cardTitle2Style=$cardTitle2Style)"
    }

    companion object {
        fun fromStyling(
            designSystemKey: String?,
            stylingManager: StylingManager,
            tablet: Boolean
        ): ReviewTextCardStyle? {
            val styles = stylingManager.getStyleMap(designSystemKey ?: "review_text_card")
            // Only the first title has a tablet variant. The second title reads "card_title2"
            // either way.
            val styleKeyCardTitle1 = if (tablet) "card_title1_tablet" else "card_title1"
            return styles?.let {
                ReviewTextCardStyle(
                    cardTitle1Style = stylingManager.getTextStyle(styles[styleKeyCardTitle1]),
                    cardTitle2Style = stylingManager.getTextStyle(styles["card_title2"])
                )
            }
        }
    }
}
