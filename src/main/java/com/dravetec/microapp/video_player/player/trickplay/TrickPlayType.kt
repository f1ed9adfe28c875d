package com.dravetec.microapp.video_player.player.trickplay

/**
 * The kind of trick play in progress: scrubbing (D-pad left/right) or fast forward/rewind (media
 * keys); NONE when none runs.
 */
enum class TrickPlayType {
    NONE,
    SCRUB_FORWARD,
    SCRUB_BACKWARD,
    FAST_FORWARD,
    REWIND,
}
