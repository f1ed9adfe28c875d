package com.dravetec.components.list.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle

/**
 * A list's divider and background, from the "divider" and "background" entries of its style map.
 */
data class ListStyle(
    val dividerStyle: ButtonStyle? = null,
    val backgroundStyle: ButtonStyle? = null,
) {
    companion object {
        fun create(styleKey: String, stylingManager: StylingManager): ListStyle? {
            val map = stylingManager.getStyleMap(styleKey) ?: return null
            return ListStyle(
                dividerStyle = stylingManager.getButtonStyle(map["divider"]),
                backgroundStyle = stylingManager.getButtonStyle(map["background"]),
            )
        }
    }
}

/**
 * A list whose cards take their styles from a primary and a secondary key, with a divider.
 */
data class ListStyleSet(
    val primaryKey: String?,
    val secondaryKey: String?,
    val dividerStyle: ButtonStyle? = null,
) {
    companion object {
        fun create(styleKey: String, stylingManager: StylingManager): ListStyleSet? {
            val map = stylingManager.getStyleMap(styleKey) ?: return null
            val primary = map["primary"] ?: return null
            return ListStyleSet(
                primaryKey = primary,
                secondaryKey = map["secondary"],
                dividerStyle = stylingManager.getButtonStyle(map["divider"]),
            )
        }
    }
}
