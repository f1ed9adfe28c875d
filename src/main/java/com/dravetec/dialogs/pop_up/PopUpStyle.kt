/*
 * Bundles the styles a pop-up uses, built from the style map that StylingManager holds for one
 * key. fromKey looks that map up once, then resolves each named entry through the matching
 * StylingManager getter; the list entry is kept as a raw key string, not a resolved style.
 */
package com.dravetec.dialogs.pop_up

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

internal data class PopUpStyle(
    val backgroundStyle: ButtonStyle?,
    val titleStyle: TextStyle?,
    val subtitleStyle: TextStyle?,
    val descriptionStyle: TextStyle?,
    val progressStyle: TextStyle?,
    val statusStyle: TextStyle?,
    val actionListKey: String?,
    val dimensions: StyleEntity?
) {
    companion object {

        fun fromKey(key: String, stylingManager: StylingManager): PopUpStyle? {
            // Returns null when the manager has no map for the key, so no partly built style is
            // produced.
            return stylingManager.getStyleMap(key)?.let {
                PopUpStyle(
                    backgroundStyle = stylingManager.getButtonStyle(it["background"]),
                    titleStyle = stylingManager.getTextStyle(it["title"]),
                    subtitleStyle = stylingManager.getTextStyle(it["subtitle"]),
                    descriptionStyle = stylingManager.getTextStyle(it["description"]),
                    progressStyle = stylingManager.getTextStyle(it["progress"]),
                    statusStyle = stylingManager.getTextStyle(it["status"]),
                    actionListKey = it["list"],
                    dimensions = stylingManager.getStyleEntity(it["dimensions"])
                )
            }
        }

    }
}
