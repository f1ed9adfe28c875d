/*
 * Builds an ActionStyle from the style map stored under a component key, resolving its two
 * dimension keys to StyleEntity values through the same StylingManager.
 */
package com.dravetec.components.action.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity

data class ActionStyle(
    val actionButtonKey: String?,
    val actionButtonDimens: StyleEntity?,
    val closeButtonDimens: StyleEntity?
) {

    companion object ActionStyleFactory {
        fun create(componentKey: String, stylingManager: StylingManager): ActionStyle? {
            val variants = stylingManager.getStyleMap(componentKey)
            // Returns null when no map exists for the key; an absent entry inside the map is
            // passed on to getStyleEntity as null.
            return variants?.let {
                ActionStyle(
                    it["action_button_key"],
                    stylingManager.getStyleEntity(it["action_button_dimens_key"]),
                    stylingManager.getStyleEntity(it["close_button_dimens_key"])
                )
            }
        }
    }
}
