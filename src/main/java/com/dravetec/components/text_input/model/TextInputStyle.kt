/*
 * Turns a named component style into the text and button styles a text input draws with. create
 * looks up a map of part keys by name, then asks the styling manager to resolve each key into a
 * text or button style.
 */
package com.dravetec.components.text_input.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

data class TextInputStyle(
    val titleStyle: TextStyle?,
    val inputStyle: TextStyle?,
    val placeHolderStyle: TextStyle?,
    val rightButtonStyle: ButtonStyle?,
    val separatorStyle: ButtonStyle?,
    val inputErrorStyle: TextStyle?,
    val inputHintStyle: TextStyle?
) {
    companion object {
        fun create(styleName: String?, stylingManager: StylingManager): TextInputStyle? {
            // A null name falls back to "text_input"; a key absent from the map passes null to its
            // getter.
            stylingManager.getComponentStyles(styleName ?: "text_input")?.let {
                return TextInputStyle(
                    titleStyle = stylingManager.getTextStyle(it["title"]),
                    inputStyle = stylingManager.getTextStyle(it["input"]),
                    placeHolderStyle = stylingManager.getTextStyle(it["placeholder"]),
                    rightButtonStyle = stylingManager.getButtonStyle(it["right_button"]),
                    separatorStyle = stylingManager.getButtonStyle(it["separator"]),
                    inputErrorStyle = stylingManager.getTextStyle(it["input_error"]),
                    inputHintStyle = stylingManager.getTextStyle(it["input_hint"])
                )
            }
            // Reached only when no component styles exist for the name, so callers must handle a
            // null style.
            return null
        }
    }
}
