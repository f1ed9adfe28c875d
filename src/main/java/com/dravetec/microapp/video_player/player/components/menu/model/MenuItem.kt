package com.dravetec.microapp.video_player.player.components.menu.model

import com.dravetec.components.icon.model.IconModel

/**
 * One row of a track menu: its type, the track it stands for (a locale; null for "off" and
 * headers), the text shown and read out, whether it is the selected one, and the selected icon.
 */
class MenuItem(
    itemType: MenuItemType,
    val itemId: String? = null,
    title: String? = null,
    val contentDescription: String? = null,
    var isSelected: Boolean = false,
    val customIcon: IconModel? = null,
    val action: MenuItemAction = MenuItemAction.NONE,
) {
    val type: MenuItemType = itemType

    val displayName: String? = title
}
