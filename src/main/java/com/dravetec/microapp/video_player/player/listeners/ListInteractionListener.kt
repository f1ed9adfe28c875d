/*
 * Callbacks for the four stages of a list expanding and collapsing.
 */
package com.dravetec.microapp.video_player.player.listeners

interface ListInteractionListener {

    fun onListExpanding()

    fun onListExpanded()

    fun onListCollapsing()

    fun onListCollapsed()
}
