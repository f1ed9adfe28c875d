package com.dravetec.microapp.settings.eventbus

import com.dravetec.core.utils.rx.bus.RxBus
import io.reactivex.rxjava3.core.r
import io.reactivex.rxjava3.subjects.a

class SettingsEventBus: RxBus() {

    private val subject = a.d<Any>()

    /**
     * This is the same object as subject, so its subscribers get every event relayed in init.
     */
    val observable: r<Any> = subject

    init {
        // Relays every event posted on the bus to this subject
        ofType(Any::class.java).subscribe(subject)
    }
}
