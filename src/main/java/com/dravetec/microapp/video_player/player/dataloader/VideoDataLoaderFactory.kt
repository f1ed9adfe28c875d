package com.dravetec.microapp.video_player.player.dataloader

internal class VideoDataLoaderFactory {

    companion object {
        /**
         * Creates a video data loader based on playback target
         * @param isChromecast True if casting to Chromecast
         * @return VideoDataLoader instance
         */
        fun createLoader(isChromecast: Boolean): VideoDataLoader {
            // Each call creates a new loader, so subscription state is never shared between
            // playback targets.
            return if (isChromecast) {
                ChromecastVideoDataLoader()
            } else {
                LocalPlaybackVideoDataLoader()
            }
        }
    }
}
