/*
 * Watches player stop and play events to handle playback lost to a dropped connection. When
 * playback stops while offline, the callback is told and a one-minute countdown starts that checks
 * connectivity every second. If the connection returns, the countdown reports renewal and ends
 * early; otherwise it reports that time ran out. A play event, or an outside call to
 * stopConnectionErrorTimer, cancels the countdown.
 */
package com.dravetec.microapp.video_player.player.connection

import android.content.Context
import android.os.CountDownTimer
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventListener
import com.brightcove.player.event.EventType
import com.brightcove.player.network.ConnectivityMonitor

class InternetConnectionInterruptedManager(
    private val context: Context,
    private val eventEmitter: EventEmitter,
    private val connectionErrorCallback: ConnectionErrorCallback
) {

    private var cTimer: CountDownTimer? = null

    init {
        subscribeOnVideoPlaybackResumed()
        subscribeOnVideoPlaybackStopped()
    }

    private fun startInternetConnectionErrorTimer() {
        // Cancels any running countdown first, so only one timer checks connectivity at a time.
        stopConnectionErrorTimer()
        cTimer = object: CountDownTimer(INTERNET_CONNECTION_ERROR_COUNTDOWN,
            INTERNET_CONNECTION_ERROR_COUNTDOWN_INTERVAL) {
            override fun onFinish() {
                connectionErrorCallback.onCountdownTimerFinished()
                stopConnectionErrorTimer()
            }

            override fun onTick(millisUntilFinished: Long) {
                if (ConnectivityMonitor.getInstance(context).isConnected()) {
                    // Cancelled before the callback, so no later tick reports the renewal again.
                    stopConnectionErrorTimer()
                    connectionErrorCallback.onConnectionRenewed()
                }
            }
        }

        cTimer?.start()
    }

    private fun subscribeOnVideoPlaybackResumed() {
        eventEmitter.on(EventType.DID_PLAY, object : EventListener {
            override fun processEvent(event: Event) {
                stopConnectionErrorTimer()
            }
        })
    }

    private fun subscribeOnVideoPlaybackStopped() {
        eventEmitter.on(EventType.DID_STOP, object : EventListener {
            override fun processEvent(event: Event) {
                // A stop while still connected counts as a normal stop and starts no timer.
                if (!ConnectivityMonitor.getInstance(context).isConnected()) {
                    connectionErrorCallback.onVideoStoppedDueToInternetConnection()
                    startInternetConnectionErrorTimer()
                }
            }
        })
    }

    fun stopConnectionErrorTimer() {
        // Safe to call when no timer exists; clearing the reference lets the next stop start a
        // fresh countdown.
        cTimer?.cancel()
        cTimer = null
    }

    interface ConnectionErrorCallback {
        fun onCountdownTimerFinished()
        fun onVideoStoppedDueToInternetConnection()
        fun onConnectionRenewed()
    }

    companion object {
        private const val INTERNET_CONNECTION_ERROR_COUNTDOWN_INTERVAL = 1000L //1 sec interval
        private const val INTERNET_CONNECTION_ERROR_COUNTDOWN = 60000L //1 min
    }
}
