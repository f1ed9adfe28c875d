/*
 * Forwards whether caption sources exist to the controller's callback as onCaptionsStateChanged;
 * skipped while no callback is set.
 */
package com.dravetec.microapp.video_player.player

internal class PlaybackControllerPlaybackStatesHandler(
    private val controller: PlaybackController,
) : (Boolean) -> Unit {

    override fun invoke(hasCaptionSources: Boolean) {
        controller.videoActionsCallback?.onCaptionsStateChanged(hasCaptionSources)
    }
}
