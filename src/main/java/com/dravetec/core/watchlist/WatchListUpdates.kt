/*
 * Events of type WatchListUpdatedEvent from this bus's ofType stream feed a BehaviorSubject, so a
 * new subscriber to updates first receives the latest one.
 */
package com.dravetec.core.watchlist

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class WatchListUpdates : RxBus() {
    private val updateSubject = BehaviorSubject.create<WatchListUpdatedEvent>()

    val updates: Observable<WatchListUpdatedEvent>
        get() = updateSubject

    init {
        ofType(WatchListUpdatedEvent::class.java).subscribe(updateSubject)
    }
}
