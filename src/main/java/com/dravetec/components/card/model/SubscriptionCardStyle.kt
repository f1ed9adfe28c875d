/*
 * Builds the styles of a phone subscription card from one StylingManager style map: two entries
 * become text styles and the button entry is kept as text.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a subscription card: title and subtitle texts and the button key.
 */
class SubscriptionCardStyle(
    val titleStyle: TextStyle? = null,
    val subtitleStyle: TextStyle? = null,
    val buttonTag: String? = null,
) {
    companion object Companion {
        fun create(designSystemKey: String?, stylingManager: StylingManager): SubscriptionCardStyle? {
            // A null key falls back to subscription_card, and a missing map gives null. buttonTag
            // keeps the raw button entry string without resolving it through the manager.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "subscription_card") ?: return null
            return SubscriptionCardStyle(
                titleStyle = stylingManager.getTextStyle(styles["card_title"]),
                subtitleStyle = stylingManager.getTextStyle(styles["card_subtitle"]),
                buttonTag = styles["button"],
            )
        }
    }
}
