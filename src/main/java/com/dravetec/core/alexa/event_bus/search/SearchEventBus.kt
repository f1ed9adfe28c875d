package com.dravetec.core.alexa.event_bus.search

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.r
import io.reactivex.rxjava3.subjects.b

class SearchEventBus(): RxBus() {

    private val subject: b<SearchEvent> = b.d()
    val observable: r<SearchEvent> = subject

    init {
        // Same wiring as DeeplinkEventBus, but without a hasSubscribers check.
        observeEvents(SearchEvent::class.java).subscribe(subject)
    }
}
