package com.dravetec.components.list.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState

/**
 * A style's normal state, as the list styles carry it.
 */
data class StateStyle(val state: StyleState?) {
    companion object {
        fun of(style: ButtonStyle?): StateStyle? = style?.let { StateStyle(it.normal) }
    }
}

/**
 * A list's divider and background, from the "divider" and "background" entries of its style map.
 */
data class ListStyle(
    val dividerStyle: StateStyle? = null,
    val backgroundStyle: StateStyle? = null,
) {
    companion object {
        fun create(styleKey: String, stylingManager: StylingManager): ListStyle? {
            val map = stylingManager.getStyleMap(styleKey) ?: return null
            return ListStyle(
                dividerStyle = StateStyle.of(stylingManager.getButtonStyle(map["divider"])),
                backgroundStyle = StateStyle.of(stylingManager.getButtonStyle(map["background"])),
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
    val dividerStyle: StateStyle? = null,
) {
    companion object {
        fun create(styleKey: String, stylingManager: StylingManager): ListStyleSet? {
            val map = stylingManager.getStyleMap(styleKey) ?: return null
            val primary = map["primary"] ?: return null
            return ListStyleSet(
                primaryKey = primary,
                secondaryKey = map["secondary"],
                dividerStyle = StateStyle.of(stylingManager.getButtonStyle(map["divider"])),
            )
        }
    }
}
