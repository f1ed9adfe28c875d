// Stand-in for NPAW's Youbora lib6 (not served by any registry): the player adapter, with only the members the
// app calls, under the names the app calls them.
package com.npaw.youbora.lib6.adapter

import android.os.SystemClock

/** The adapter of a player of type T, which the plugin is handed; it keeps the playback's chronos. */
open class d<T>(val player: T) {
    val chronos = PlaybackChronos()
}

/** The playback's timers: e is the one the app starts when the player pauses and stops when it plays again. */
class PlaybackChronos {
    private val pause = Chronos()

    fun e(): Chronos = pause
}

/** A timer: i starts it, k stops it and adds the time since its start to its total. */
class Chronos {
    var startTime: Long? = null
        private set
    var total = 0L
        private set

    fun i() {
        startTime = SystemClock.elapsedRealtime()
    }

    fun k() {
        startTime?.let { total += SystemClock.elapsedRealtime() - it }
        startTime = null
    }
}
