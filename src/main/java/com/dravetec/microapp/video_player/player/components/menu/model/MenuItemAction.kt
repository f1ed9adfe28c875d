package com.dravetec.microapp.video_player.player.components.menu.model

/** What choosing a row does: turns its track on, turns captions off, or nothing (headers). */
enum class MenuItemAction {
    ON,
    OFF,
    NONE,
}
