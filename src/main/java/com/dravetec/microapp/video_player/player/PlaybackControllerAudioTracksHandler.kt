package com.dravetec.microapp.video_player.player

internal class PlaybackControllerAudioTracksHandler(
    private val controller: PlaybackController,
) : (Map<String, Any?>) -> Unit {

    /**
     * Emits selectAudioTrack with these properties; does nothing without a videoView or emitter.
     */
    override fun invoke(eventProperties: Map<String, Any?>) {
        controller.videoView?.eventEmitter?.emit("selectAudioTrack", eventProperties)
    }
}
