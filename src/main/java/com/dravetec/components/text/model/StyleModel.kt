/*
 * Looks one key up both as a text style and as a selector style, and bundles whatever it finds.
 */
package com.dravetec.components.text.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * The text and selector styles stored under one style key.
 */
data class StyleModel(
    val textStyle: TextStyle? = null,
    val buttonStyle: ButtonStyle? = null,
) {
    companion object {
        @JvmStatic
        fun fromKey(key: String?, stylingManager: StylingManager): StyleModel? {
            // Gives null for a null or empty key, and also when neither lookup finds a style. A
            // non-null result therefore holds at least one style.
            if (key.isNullOrEmpty()) return null
            val textStyle = stylingManager.getTextStyle(key)
            val buttonStyle = stylingManager.getButtonStyle(key)
            return if (textStyle == null && buttonStyle == null) null else StyleModel(textStyle, buttonStyle)
        }
    }
}
