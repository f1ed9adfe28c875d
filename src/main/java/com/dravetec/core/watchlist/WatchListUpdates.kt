package com.dravetec.core.watchlist

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.r
import io.reactivex.rxjava3.subjects.a

class WatchListUpdates : RxBus() {
    private val updateSubject = a.d<WatchListUpdatedEvent>()

    val updates: r<WatchListUpdatedEvent>
        get() = updateSubject

    init {
        // Forwards every WatchListUpdatedEvent posted on this bus to the updates stream.
        ofType(WatchListUpdatedEvent::class.java).subscribe(updateSubject)
    }
}
