package com.dravetec.helpers

import android.os.SystemClock

/**
 * Runs [onOpen] (the environment switcher) after [TAPS_TO_OPEN] taps in a row, each within
 * [TAP_WINDOW_MS] of the one before; a slower tap starts the count again.
 */
open class TapHandler(private val onOpen: () -> Unit) {
    private var count = 0
    private var lastTap = 0L

    fun onTap() {
        val now = SystemClock.elapsedRealtime()
        count = if (count > 0 && now - lastTap <= TAP_WINDOW_MS) count + 1 else 1
        lastTap = now
        if (count >= TAPS_TO_OPEN) {
            count = 0
            onOpen()
        }
    }

    companion object {
        const val TAPS_TO_OPEN = 7
        const val TAP_WINDOW_MS = 1000L
    }
}

/** The settings screen's app-version card opens the environment switcher the same way. */
class EnvSwitcherHelper(onOpen: () -> Unit) : TapHandler(onOpen) {
    fun onVersionClicked() = onTap()
}
