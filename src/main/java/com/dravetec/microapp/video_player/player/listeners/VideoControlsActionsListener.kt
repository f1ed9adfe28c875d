/*
 * Callbacks for taps on the player's seek, cast, close and play/pause controls.
 */
package com.dravetec.microapp.video_player.player.listeners

interface VideoControlsActionsListener {

    fun backwardClicked()

    fun forwardClicked()

    fun chromeCastClicked()

    fun closeClicked()

    fun playPauseClicked()
}
