package com.dravetec.microapp.settings.eventbus

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class SettingsEventBus: RxBus() {

    private val subject = PublishSubject.create<Any>()

    /**
     * This is the same object as subject, so its subscribers get every event relayed in init.
     */
    val observable: Observable<Any> = subject

    init {
        // Relays every event posted on the bus to this subject
        ofType(Any::class.java).subscribe(subject)
    }
}
