/*
 * Defines what the player's controls use to drive a track menu: configure it with setup, toggle it
 * with showMenu and hideMenu, wire its two listeners, and query its visibility, focus and height.
 */
package com.dravetec.microapp.video_player.player.components.menu.base

import com.dravetec.microapp.video_player.model.style.ControlsStyle
import com.dravetec.microapp.video_player.player.listeners.OnMenuInteractionListener

/** A player's track menu (audio tracks and captions), shown over the controls. */
interface Menu {
    val isMenuVisible: Boolean

    val isMenuFocused: Boolean

    val menuHeight: Int

    fun setup(style: ControlsStyle?, isLive: Boolean)

    fun showMenu()

    fun hideMenu()

    fun setMenuVisibilityChangedListener(listener: BaseMenuComponent.OnMenuVisibilityChangedListener?)

    fun setMenuInteractionListener(listener: OnMenuInteractionListener?)
}
