/*
 * Builds the styles of a TV subscription card from one StylingManager style map. create resolves
 * the title and subtitle entries into text styles and the paddings into resolved styles. The
 * divider becomes a button style and the button's style name is kept as text.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of a TV subscription card: its title and two subtitle texts, the subtitles' and the
 * card's padding, its button's style name and its divider.
 */
class SubscriptionStyle(
    val titleTextStyle: TextStyle? = null,
    val subtitle1TextStyle: TextStyle? = null,
    val subtitle2TextStyle: TextStyle? = null,
    val subtitlePadding: ResolvedStyle? = null,
    val cardPadding: ResolvedStyle? = null,
    val buttonStyleName: String? = null,
    val dividerStyle: ButtonStyle? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): SubscriptionStyle? {
            // A null key falls back to subscription_card, the same default map as
            // SubscriptionCardStyle. If there is no map, the result is null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "subscription_card") ?: return null
            // Both paddings are resolved at once through resolve() on their style entities, so a
            // missing entity leaves that padding null. buttonStyleName keeps the raw button entry
            // instead of a resolved style.
            return SubscriptionStyle(
                titleTextStyle = stylingManager.getTextStyle(styles["card_title"]),
                subtitle1TextStyle = stylingManager.getTextStyle(styles["card_subtitle1"]),
                subtitle2TextStyle = stylingManager.getTextStyle(styles["card_subtitle2"]),
                subtitlePadding = stylingManager.getStyleEntity(styles["subtitle_padding"])?.resolve(),
                cardPadding = stylingManager.getStyleEntity(styles["card_padding"])?.resolve(),
                buttonStyleName = styles["button"],
                dividerStyle = stylingManager.getButtonStyle(styles["divider"]),
            )
        }
    }
}
