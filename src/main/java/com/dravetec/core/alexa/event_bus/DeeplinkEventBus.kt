package com.dravetec.core.alexa.event_bus

import com.dravetec.core.alexa.event_bus.events.DeeplinkEvent
import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.r
import io.reactivex.rxjava3.subjects.b

class DeeplinkEventBus(): RxBus() {
    private val subject: b<DeeplinkEvent> = b.d()
    val observable: r<DeeplinkEvent> = subject

    init {
        // Runs once per instance; observable is this same subject, so it carries every
        // DeeplinkEvent from the bus.
        observeEvents(DeeplinkEvent::class.java).subscribe(subject)
    }

    fun hasSubscribers(): Boolean {
        return subject.e()
    }
}
