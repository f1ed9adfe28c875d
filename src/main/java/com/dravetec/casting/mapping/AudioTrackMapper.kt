/*
 * Turns a Track into an audio-track menu item, copying its id and label. Every item starts
 * unselected, whatever the track's state, and gets checkMarKey "check".
 */
package com.dravetec.casting.mapping

import com.dravetec.casting.components.menu.model.ChromecastMenuItem
import com.dravetec.casting.components.menu.model.ChromecastMenuItemType
import com.dravetec.casting.model.Track
import com.dravetec.core.mapping.Mapper

class AudioTrackMapper : Mapper<Track, ChromecastMenuItem>() {
    override fun Track.fromDto() = ChromecastMenuItem(
        isSelected = false,
        checkMarKey = "check",
        itemId = id,
        textContent = label,
        menuItemType = ChromecastMenuItemType.AUDIO_TRACK,
    )
}
