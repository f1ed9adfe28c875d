/*
 * Republishes the SearchEvent items that RxBus.ofType returns through a PublishSubject exposed as
 * observable, so a late subscriber misses earlier events.
 */
package com.dravetec.core.alexa.event_bus.search

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class SearchEventBus(): RxBus() {

    private val subject: PublishSubject<SearchEvent> = PublishSubject.create()
    val observable: Observable<SearchEvent> = subject

    init {
        ofType(SearchEvent::class.java).subscribe(subject)
    }
}
