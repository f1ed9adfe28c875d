/*
 * Describes one menu entry. Its value defaults to the text its type yields, and it has no icon
 * unless one is given.
 */
package com.dravetec.microapp.video_player.player.components.adapter

import com.dravetec.microapp.video_player.player.controls.MenuItemType
import common.base.ui.icon.data.Icon

data class MenuItem(
    val type: MenuItemType,
    val value:String = type.type(),
    val icon: Icon? = null,
    val enabled: Boolean = false
)
