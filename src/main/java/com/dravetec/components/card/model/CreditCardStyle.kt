/*
 * Builds a credit card's styles from one map: a resolved title text style, plus raw keys for the
 * subheadings and the button that those components resolve themselves.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a credit card: its title, the subheadings keys and the button key.
 */
class CreditCardStyle(
    val titleStyle: TextStyle? = null,
    val subheadingsStyle: String? = null,
    val subheadingsSecondaryStyle: String? = null,
    val subheadingsSpacing: Int? = null,
    val buttonStyle: String? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): CreditCardStyle? {
            // A null key falls back to "credit_card". A missing map gives null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "credit_card") ?: return null
            // subheadings_spacing goes through toIntOrNull, so "8" gives 8, while a non-numeric
            // value or a missing one gives null.
            return CreditCardStyle(
                titleStyle = stylingManager.getTextStyle(styles["card_title"]),
                subheadingsStyle = styles["subheadings"],
                subheadingsSecondaryStyle = styles["subheadings_secondary"],
                subheadingsSpacing = styles["subheadings_spacing"]?.toIntOrNull(),
                buttonStyle = styles["button"],
            )
        }
    }
}
