/*
 * Builds a pop-up's text, background and dimension styles from the style map that the
 * StylingManager holds under one component key. create looks the map up once, then converts the
 * entry for each fixed key through the matching getter. It returns null when no map exists for the
 * key.
 */
package com.dravetec.components.popUp.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

data class PopUpStyle(
    val primaryTitle: TextStyle?,
    val secondaryTitle: TextStyle?,
    val description: TextStyle?,
    val background: ButtonStyle?,
    val buttonCloseDimens: StyleEntity?,
    val listComponentDimens: StyleEntity?,
    val primaryTitleDimens: StyleEntity?,
) {
    companion object {
        /**
         * A key that is absent from the map passes null to its getter, so a partial map still
         * gives a PopUpStyle whose fields may be null.
         */
        fun create(componentKey: String, stylingManager: StylingManager): PopUpStyle? {
            val styleMap = stylingManager.getStyleMap(componentKey)
            if (styleMap != null) {
                return PopUpStyle(
                    primaryTitle = stylingManager.getTextStyle(styleMap["primary_title"]),
                    secondaryTitle = stylingManager.getTextStyle(styleMap["secondary_title"]),
                    description = stylingManager.getTextStyle(styleMap["description"]),
                    background = stylingManager.getButtonStyle(styleMap["background"]),
                    buttonCloseDimens = stylingManager.getStyleEntity(styleMap["list_dimen_close_key"]),
                    listComponentDimens = stylingManager.getStyleEntity(styleMap["list_dimen_list_component_key"]),
                    primaryTitleDimens = stylingManager.getStyleEntity(styleMap["list_dimen_title_key"]),
                )
            }
            return null
        }
    }
}
