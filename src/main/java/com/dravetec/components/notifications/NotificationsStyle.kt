/*
 * Builds the notifications list style from the styling manager. It returns null when no style map
 * exists for the given key, or for "notifications" when the key is null.
 */
package com.dravetec.components.notifications

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.StyleEntity

data class NotificationsStyle(
    val itemSpacing: StyleEntity?,
) {
    companion object Factory {
        private const val ITEM_SPACING = "list_dimen_space_key"

        fun create(
            styleKey: String?,
            stylingManager: StylingManager,
        ): NotificationsStyle? {
            val notificationDefaults =
                stylingManager.getStyleMap(styleKey ?: "notifications")
            return notificationDefaults?.let {
                // Only item spacing is read. Its entry is looked up by ITEM_SPACING and passed on
                // even if the map has no such entry.
                NotificationsStyle(
                    itemSpacing = stylingManager.getStyleEntity(it[ITEM_SPACING]),
                )
            }
        }
    }
}
