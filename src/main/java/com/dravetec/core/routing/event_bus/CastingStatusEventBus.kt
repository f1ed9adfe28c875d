/*
 * Carries changes in whether casting can be used. observable is the bus's stream of
 * CastingStatusEvent, and each event's isAvailable gives the answer.
 */
package com.dravetec.core.routing.event_bus

import com.dravetec.core.utils.rx.bus.BusEvent
import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable

/**
 * Whether casting is available, as it changes.
 */
class CastingStatusEventBus : RxBus() {
    val observable: Observable<CastingStatusEvent> = ofType(CastingStatusEvent::class.java)
}

class CastingStatusEvent(val isAvailable: Boolean) : BusEvent()
