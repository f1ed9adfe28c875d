/*
 * Turns a menu item back into a Track, keeping only itemId and textContent. Selection, type and
 * checkMarKey are dropped.
 */
package com.dravetec.casting.mapping

import com.dravetec.casting.components.menu.model.ChromecastMenuItem
import com.dravetec.casting.model.Track
import com.dravetec.core.mapping.Mapper

class MenuItemToTrackMapper : Mapper<ChromecastMenuItem, Track>() {
    override fun ChromecastMenuItem.fromDto() = Track(
        id = itemId,
        label = textContent,
    )
}
