package com.dravetec.microapp.video_player.player.controls

/** Which of the playback controls show: all of them, or none. */
enum class ControlsVisibility {
    ALL_VISIBLE,
    ALL_HIDDEN,
}
