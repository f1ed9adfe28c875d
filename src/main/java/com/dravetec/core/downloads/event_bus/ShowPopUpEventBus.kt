package com.dravetec.core.downloads.event_bus

import com.dravetec.core.downloads.event_bus.events.DownloadEvent
import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.a

class ShowPopUpEventBus : RxBus() {

    /**
     * Events from listen are piped into this subject. The observable exposes the same subject as a
     * plain Observable.
     */
    val subject: a<DownloadEvent> = a.d()
    val observable: Observable<DownloadEvent> = subject

    init {
        listen(DownloadEvent::class.java)
            .subscribe(subject)
    }
}
