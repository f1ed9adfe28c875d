/*
 * Track kind of a cast menu row; rows default to TEXT_TRACK.
 */
package com.dravetec.casting.components.menu.model

enum class ChromecastMenuItemType {
    AUDIO_TRACK,
    TEXT_TRACK,
}
