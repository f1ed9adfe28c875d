/*
 * Converts the watch list response into a WatchListContainer, passing each kept entry's name and
 * type through unchanged.
 */
package com.dravetec.data.remote.mapping.watchlist

import com.dravetec.data.remote.model.watchlist.WatchListResponse
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer

/** Entries without an id are dropped; a missing timestamp counts as 0. */
class WatchListResponseMapping : Converter2<WatchListResponse, WatchListContainer> {
    /**
     * A null items list stays null rather than empty. For example, items with ids "a" and null
     * give one WatchItem "a", whose timestamp is 0 when absent.
     */
    override fun WatchListResponse.convertItem(): WatchListContainer =
        WatchListContainer(
            items = items?.mapNotNull { item ->
                item.id?.let { WatchListContainer.WatchItem(it, item.name, item.timestamp ?: 0L, item.type) }
            },
        )
}
