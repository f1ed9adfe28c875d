/*
 * Builds a network badge style from the styling manager's style map. It returns null when no map
 * exists for the key. Otherwise each part of the style is resolved separately through the styling
 * manager.
 */
package com.dravetec.components.network_badge

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle

class NetworkBadgeStyle(
    val onlineSelector: ButtonStyle?,
    val offlineSelector: ButtonStyle?,
    val text: TextStyle?,
    val padding: StyleEntity?,
) {
    companion object {
        private const val BADGE_NETWORK_STYLE_KEY = "network_connection_badge"
        private const val BADGE_PADDING_KEY = "badge_padding_key"

        fun create(key: String?, stylingManager: StylingManager): NetworkBadgeStyle? {
            // A null key falls back to the default network badge style map.
            val map = stylingManager.getStyleMap(styleKey = key ?: BADGE_NETWORK_STYLE_KEY)

            return if (map != null) {
                // Online and offline selectors and text come from entries in the map. Padding
                // always comes from the fixed padding key, whatever key was passed.
                NetworkBadgeStyle(
                    onlineSelector = stylingManager.getButtonStyle(map["online_selector"]),
                    offlineSelector = stylingManager.getButtonStyle(map["offline_selector"]),
                    text = stylingManager.getTextStyle(map["text"]),
                    padding = stylingManager.getStyleEntity(styleKey = BADGE_PADDING_KEY),
                )
            } else {
                null
            }
        }
    }
}
