package com.dravetec.core.routing.event_bus

import com.dravetec.core.utils.rx.bus.BusEvent
import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable

/**
 * A bus whose subscribers get every event posted on it.
 */
open class EventBus : RxBus() {
    fun observe(): Observable<BusEvent> = ofType(BusEvent::class.java)
}
