/*
 * Exposes the deep-link events that RxBus.ofType returns for DeeplinkEvent through a
 * PublishSubject, so a listener gets only events posted after it subscribes.
 */
package com.dravetec.core.alexa.event_bus

import com.dravetec.core.alexa.event_bus.events.DeeplinkEvent
import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class DeeplinkEventBus(): RxBus() {
    private val subject: PublishSubject<DeeplinkEvent> = PublishSubject.create()
    val observable: Observable<DeeplinkEvent> = subject

    init {
        ofType(DeeplinkEvent::class.java).subscribe(subject)
    }

    fun observe(): Observable<DeeplinkEvent> = observable

    /**
     * True while at least one observer is subscribed to the subject, through observable or
     * observe().
     */
    fun hasSubscribers(): Boolean {
        return subject.hasObservers()
    }
}
