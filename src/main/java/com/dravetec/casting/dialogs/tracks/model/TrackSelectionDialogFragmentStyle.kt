/*
 * Reads the style map that a StylingManager holds under a component key. Its "text" entry goes
 * through the manager to become a TextStyle, and its "menu_item_key" entry is kept as a raw
 * string.
 */
package com.dravetec.casting.dialogs.tracks.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.TextStyle

data class TrackSelectionDialogFragmentStyle(
    val text: TextStyle?,
    val menuItem: String?,
) {
    companion object {
        fun fromStylingManager(componentKey: String, stylingManager: StylingManager): TrackSelectionDialogFragmentStyle? {
            val component: Map<String, String?>? = stylingManager.getComponentStyles(componentKey)
            // No map for the key gives a null style. A missing entry passes null to getTextStyle
            // or leaves menuItem null.
            return component?.run {
                TrackSelectionDialogFragmentStyle(
                    text = stylingManager.getTextStyle(get("text")),
                    menuItem = get("menu_item_key"),
                )
            }
        }
    }
}
