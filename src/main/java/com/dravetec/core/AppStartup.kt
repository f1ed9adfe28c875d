package com.dravetec.core

/**
 * The app's one-time start-up steps (feature set-ups the Application adds), run once when the start-up chain
 * begins; later runs of the chain find them done.
 */
object AppStartup {
    private val steps = mutableListOf<() -> Unit>()
    private var started = false

    fun add(step: () -> Unit) {
        steps += step
    }

    @Synchronized
    fun start() {
        if (started) return
        started = true
        steps.forEach { it() }
    }
}
