/*
 * String keys for entries in event property maps, grouped as compile-time constants so each sender
 * and reader spells a key the same way.
 */
package com.dravetec.microapp.video_player.player

internal class EventPropertiesKeys {

    companion object {
        internal const val KEY_AD_POD = "adPod"
        internal const val KEY_AD_VAST_LINEAR = "vastLinear"
        internal const val KEY_AD_ID = "adId"
        internal const val KEY_AD_MARKERS = "markerList"
        internal const val KEY_AD_PROGRESS = "progressBarPlayheadPosition"
        internal const val KEY_AD_STITCHED_POSITION = "stitchedPosition"
        internal const val KEY_CAPTION_SOURCES = "captionSources"
        internal const val KEY_SKIP_AD = "skipAd"
        internal const val KEY_SEEK_POSITION = "seekPosition"
        internal const val KEY_SEEK_POSITION_LONG = "seekPositionLong"
        internal const val KEY_ORIGINAL_PLAYHEAD_POSITION_LONG = "originalPlayheadPositionLong"
        internal const val KEY_PLAYHEAD_POSITION = "playheadPosition"
        internal const val KEY_DURATION = "duration"
        /**
         * Unlike the other keys, this value is snake_case, so a lookup must use this exact
         * spelling.
         */
        internal const val KEY_PUBLISHED_AT = "published_at"
    }
}
