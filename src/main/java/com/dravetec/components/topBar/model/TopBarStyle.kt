/*
 * Builds top bar styling from a style map that StylingManager looks up by component key. Each
 * style entry is resolved through the same manager.
 */
package com.dravetec.components.topBar.model

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

data class TopBarStyle(
    val background: ButtonStyle?,
    val signInActionButton: TextStyle?,
    val actionButtonKey: String?,
    val logoDimens: StyleEntity?
) {

    companion object {
        /**
         * Returns null for a null key; otherwise delegates to create.
         */
        fun fromKey(componentKey: String?, stylingManager: StylingManager): TopBarStyle? =
            componentKey?.let { create(it, stylingManager) }

        fun create(componentKey: String, stylingManager: StylingManager): TopBarStyle? {
            // A key with no style map yields null rather than a style with every field empty. A
            // single missing entry reaches the manager as a null key.
            val styleMap = stylingManager.getStyleMap(componentKey) ?: return null
            return TopBarStyle(
                background = stylingManager.getButtonStyle(styleMap["top_bar_background"]),
                signInActionButton = stylingManager.getTextStyle(styleMap["sign_in_action_button"]),
                actionButtonKey = styleMap["action_button_key"],
                logoDimens = stylingManager.getStyleEntity(styleMap["top_bar_logo_dimens"])
            )
        }
    }
}
