/*
 * Builds a button-card style from a style map. The title entry becomes a text style and the button
 * entry stays a raw string. The spacing entry is fetched as a style entity and resolved before it
 * is stored.
 */
package com.dravetec.components.card.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.styling.model.entity.TextStyle

class ButtonCardStyle(val titleStyle: TextStyle?, val buttonText: String?, val buttonSpacingStyle: ResolvedStyle?) {
    companion object {
        fun fromStyling(designSystemKey: String?, stylingManager: StylingManager): ButtonCardStyle? {
            // If no map is found for the key, there is no style at all.
            val styles = stylingManager.getStyleMap(designSystemKey ?: "button_card")
            return styles?.let {
                ButtonCardStyle(
                    titleStyle = stylingManager.getTextStyle(styles["card_title"]),
                    buttonText = styles["button"],
                    buttonSpacingStyle = stylingManager.getStyleEntity(styles["button_spacing"])?.resolve()
                )
            }
        }
    }
}
