/*
 * Sends an analytics click event once a view has held focus for three seconds, unless focus moves
 * first. A Timer thread waits out the delay, the task moves to the main thread through a Handler,
 * and sendEvent hands the metadata to AnalyticsTracker. Callers keep the returned PendingEvent and
 * pass it back on the next focus change, so the earlier timer is cancelled.
 */
package com.dravetec.base.utils

import android.os.Handler
import android.os.Looper
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject
import java.util.Timer
import java.util.TimerTask

class FocusStayDelayTracker : AppKoinComponent {
    private val analytics: AnalyticsTracker by inject()
    private val timer = Timer()
    private val mainHandler = Handler(Looper.getMainLooper())

    sealed interface PendingEvent
    class TimerPendingEvent(val task: TimerTask) : PendingEvent

    fun rescheduleEvent(pendingEvent: PendingEvent?,
                        hasFocus: Boolean,
                        metadata: AnalyticsMetadataModel?,
                        shouldNotifyParent: Boolean = false,
                        viewItemPosition: Int? = null,
                        rowPosition: Int? = null): PendingEvent? {
        // Cancelling before scheduling leaves at most one live timer per caller token; losing
        // focus just cancels and returns null for the caller to store.
        pendingEvent?.let(::cancelPending)
        return if (hasFocus) {
            scheduleDelayed(
                metadata = metadata,
                shouldNotifyParent = shouldNotifyParent,
                viewPosition = viewItemPosition,
                rowPosition = rowPosition
            )
        } else {
            null
        }
    }

    fun cancelPending(pendingEvent: PendingEvent?) {
        (pendingEvent as? TimerPendingEvent)?.task?.cancel()
    }

    fun scheduleDelayed(
        metadata: AnalyticsMetadataModel?,
        shouldNotifyParent: Boolean,
        viewPosition: Int? = null,
        rowPosition: Int? = null
    ): PendingEvent? {
        val task = object : TimerTask() {
            override fun run()  = postEvent(metadata = metadata, shouldNotifyParent, viewPosition, rowPosition)
        }
        // The delay is 3000 ms, and all tasks share this tracker's single timer thread.
        timer.schedule(task, 3000)
        return TimerPendingEvent(task)
    }

    private fun postEvent(metadata: AnalyticsMetadataModel?,
                          shouldNotifyParent: Boolean,
                          viewPosition: Int? = null,
                          rowPosition: Int? = null) {
        mainHandler.post {
            sendEvent(metadata, shouldNotifyParent, viewPosition, rowPosition)
        }
    }

    private fun sendEvent(metadata: AnalyticsMetadataModel?,
                          shouldNotifyParent: Boolean,
                          viewPosition: Int? = null,
                          rowPosition: Int? = null) {
        metadata?.let { metadata ->
            analytics.trackClickEvent(metadata, shouldNotifyParent, rowPosition, viewPosition)
        } ?: AppLogger.logError(FocusStayDelayTracker::class.java.simpleName, "no metadata for focusStayDelay event")
    }
}
