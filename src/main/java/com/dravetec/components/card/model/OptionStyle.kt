/*
 * Builds an option card's styles from one map: two text styles, four dimension entities for the
 * root, caption, icon and end icon, and a background button style.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * Styles of an option card: caption text, the insets of its parts and its background.
 */
class OptionStyle(
    val textStyle: TextStyle? = null,
    val rootStyle: StyleEntity? = null,
    val captionStyle: StyleEntity? = null,
    val iconStyle: StyleEntity? = null,
    val endIconStyle: StyleEntity? = null,
    val captionTextStyle: TextStyle? = null,
    val buttonStyle: ButtonStyle? = null,
) {
    companion object {
        fun create(designSystemKey: String?, stylingManager: StylingManager): OptionStyle? {
            // A null key falls back to "option_card". A missing map gives null.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "option_card") ?: return null
            // textStyle comes from "card_title" and captionTextStyle from "caption"; captionStyle
            // is the caption's dimensions from "caption_dimens", not a text style.
            return OptionStyle(
                textStyle = stylingManager.getTextStyle(styles["card_title"]),
                rootStyle = stylingManager.getStyleEntity(styles["root_dimens"]),
                captionStyle = stylingManager.getStyleEntity(styles["caption_dimens"]),
                iconStyle = stylingManager.getStyleEntity(styles["icon_dimens"]),
                endIconStyle = stylingManager.getStyleEntity(styles["end_icon_dimens"]),
                captionTextStyle = stylingManager.getTextStyle(styles["caption"]),
                buttonStyle = stylingManager.getButtonStyle(styles["background"]),
            )
        }
    }
}
