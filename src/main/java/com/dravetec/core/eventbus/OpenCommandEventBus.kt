package com.dravetec.core.eventbus

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.a

class OpenCommandEventBus : RxBus() {

    /**
     * Events from listen are piped into this subject, exposed as observable.
     */
    val subject: a<OpenCommandEvent> = a.d()
    val observable: Observable<OpenCommandEvent> = subject

    init {
        listen(OpenCommandEvent::class.java)
            .subscribe(subject)
    }
}
