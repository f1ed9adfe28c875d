package com.dravetec.components.button.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

/**
 * A button's selector style and caption text style, stored under one style key: the selector under
 * the key itself and the caption under the key's "text" entry in its style map.
 */
data class ButtonStyleModel(
    val buttonStyle: ButtonStyle? = null,
    val textModel: TextStyle? = null,
) {
    val fontStyle: TextStyle? get() = textModel

    val colors: ButtonStyle? get() = buttonStyle

    companion object {
        @JvmStatic
        fun create(key: String?, stylingManager: StylingManager): ButtonStyleModel? {
            if (key.isNullOrEmpty()) return null
            val buttonStyle = stylingManager.getButtonStyle(key)
            val textStyle = stylingManager.getStyleMap(key)?.get("text")?.let { stylingManager.getTextStyle(it) }
                ?: stylingManager.getTextStyle(key)
            return if (buttonStyle == null && textStyle == null) null else ButtonStyleModel(buttonStyle, textStyle)
        }

        @JvmStatic
        fun fromTag(tag: String?, stylingManager: StylingManager): ButtonStyleModel? = create(tag, stylingManager)

        @JvmStatic
        fun fromStyling(key: String?, stylingManager: StylingManager): ButtonStyleModel? = create(key, stylingManager)

        @JvmStatic
        fun fromKey(key: String?, stylingManager: StylingManager): ButtonStyleModel? = create(key, stylingManager)
    }
}
