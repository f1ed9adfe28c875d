package com.dravetec.microapp.video_player.player.components.menu.model

/** What a track menu row is: a section header, an audio track or a text (captions) track. */
enum class MenuItemType {
    HEADER,
    AUDIO_TRACK,
    TEXT_TRACK,
}
