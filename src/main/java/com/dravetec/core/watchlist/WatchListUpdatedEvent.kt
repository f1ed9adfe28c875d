package com.dravetec.core.watchlist

import com.dravetec.core.utils.rx.bus.BusEvent

/**
 * Posted on WatchListUpdates when an item joins or leaves the watch list.
 */
sealed class WatchListUpdatedEvent(val id: String) : BusEvent() {
    class Added(id: String) : WatchListUpdatedEvent(id)

    class Removed(id: String) : WatchListUpdatedEvent(id)
}
