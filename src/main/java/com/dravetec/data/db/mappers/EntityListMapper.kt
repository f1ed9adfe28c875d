/*
 * Copies the four watch list fields (id, name, timestamp and type) unchanged from a stored
 * WatchlistEntry into a WatchItem, with no defaults or filtering.
 */
package com.dravetec.data.db.mappers

import com.dravetec.data.db.watchlist.entities.WatchlistEntry
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem

/** A stored watch list row as an item. */
class EntityListMapper : Converter2<WatchlistEntry, WatchItem> {
    override fun WatchlistEntry.convertItem(): WatchItem =
        WatchItem(id = id, name = name, timestamp = timestamp, type = type)
}
