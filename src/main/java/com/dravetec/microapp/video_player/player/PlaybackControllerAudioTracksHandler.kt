/*
 * Forwards an audio-track event property map to the controller's video view as SELECT_AUDIO_TRACK,
 * and does nothing while the view or emitter is null.
 */
package com.dravetec.microapp.video_player.player

import com.brightcove.player.event.EventType

internal class PlaybackControllerAudioTracksHandler(
    private val controller: PlaybackController,
) : (Map<String, Any?>) -> Unit {

    override fun invoke(eventProperties: Map<String, Any?>) {
        controller.videoView?.eventEmitter?.emit(EventType.SELECT_AUDIO_TRACK, eventProperties)
    }
}
