/*
 * Republishes the DownloadEvent items from this RxBus through a BehaviorSubject, so each new
 * subscriber first receives the latest event.
 */
package com.dravetec.core.downloads.event_bus

import com.dravetec.core.downloads.event_bus.events.DownloadEvent
import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ShowPopUpEventBus : RxBus() {

    val subject: BehaviorSubject<DownloadEvent> = BehaviorSubject.create()
    val observable: Observable<DownloadEvent> = subject

    fun observe(): Observable<DownloadEvent> = observable

    /**
     * Runs after the subject property has been initialised, so subscribing it here is valid.
     */
    init {
        ofType(DownloadEvent::class.java)
            .subscribe(subject)
    }
}
