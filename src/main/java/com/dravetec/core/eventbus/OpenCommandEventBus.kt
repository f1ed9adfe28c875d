/*
 * Routes the OpenCommandEvent items from this RxBus into a BehaviorSubject; openCommandEvents
 * hands out that subject, so each new subscriber first receives the latest command.
 */
package com.dravetec.core.eventbus

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class OpenCommandEventBus : RxBus() {

    val subject: BehaviorSubject<OpenCommandEvent> = BehaviorSubject.create()
    val observable: Observable<OpenCommandEvent> = subject

    fun openCommandEvents(): Observable<OpenCommandEvent> = observable

    init {
        ofType(OpenCommandEvent::class.java)
            .subscribe(subject)
    }
}
