/*
 * Relays the buffering flag to the controller's callback; skipped while no callback is set.
 */
package com.dravetec.microapp.video_player.player

internal class PlaybackControllerBufferingEventHandler(
    private val controller: PlaybackController,
) : (Boolean) -> Unit {

    override fun invoke(isBuffering: Boolean) {
        controller.videoActionsCallback?.onBufferingStateChanged(isBuffering)
    }
}
