package com.dravetec.core.analytics

/**
 * Player state reported to the trackers.
 */
enum class PlaybackState {
    PLAYING,
    PAUSED,
    BUFFERING,
    COMPLETED,
}
