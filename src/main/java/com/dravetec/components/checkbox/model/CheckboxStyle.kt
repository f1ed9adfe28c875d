/*
 * Groups a checkbox's caption, selector and icon-background styles. fromComponentKey returns null
 * when the manager has no style map for the key; otherwise it looks up each field by its map
 * entry, and a missing entry is passed to the manager as null.
 */
package com.dravetec.components.checkbox.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

data class CheckboxStyle(
    val caption: TextStyle?,
    val selector: ButtonStyle?,
    val iconBackground: ButtonStyle?
) {
    companion object {
        fun fromComponentKey(
            componentKey: String,
            stylingManager: StylingManager
        ): CheckboxStyle? = stylingManager.getComponentStyles(componentKey)?.let { map ->
            CheckboxStyle(
                caption = stylingManager.getTextStyle(map["text"]),
                selector = stylingManager.getButtonStyle(map["selector"]),
                iconBackground = stylingManager.getButtonStyle(map["icon_background"])
            )
        }
    }
}
