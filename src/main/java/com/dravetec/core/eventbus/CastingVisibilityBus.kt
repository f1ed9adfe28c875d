/*
 * Republishes the CastingVisibilityOnScreenEvent items from this RxBus through a BehaviorSubject,
 * so late subscribers to observable first receive the most recent visibility state.
 */
package com.dravetec.core.eventbus

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class CastingVisibilityBus : RxBus() {

    val subject: BehaviorSubject<CastingVisibilityOnScreenEvent> = BehaviorSubject.create()
    val observable: Observable<CastingVisibilityOnScreenEvent> = subject

    init {
        ofType(CastingVisibilityOnScreenEvent::class.java)
            .subscribe(subject)
    }
}
