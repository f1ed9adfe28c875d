/*
 * Turns a WatchItem back into a WatchlistEntry by copying id, name, timestamp and type unchanged;
 * convertNullableList hands a nullable list to Converter2's convertListIfNotNull and keeps its
 * nullable result.
 */
package com.dravetec.data.db.mappers

import com.dravetec.data.db.watchlist.entities.WatchlistEntry
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem

/** A watch list item as it is stored. */
class EntityMapper : Converter2<WatchItem, WatchlistEntry> {
    override fun WatchItem.convertItem(): WatchlistEntry =
        WatchlistEntry(id = id, name = name, timestamp = timestamp, type = type)

    fun convertNullableList(list: List<WatchItem>?): List<WatchlistEntry>? = convertListIfNotNull(list)
}
