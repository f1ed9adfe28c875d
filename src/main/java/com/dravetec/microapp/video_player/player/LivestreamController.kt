/*
 * Tracks the live program being played and drives a once-per-second CountDownTimer that reports
 * elapsed progress and a time-left label to a listener, then signals when the program ends.
 * setupAndProcessLiveProgram must store a program before playbackStarted, since the timer is only
 * built when currentProgram is set. That timer captures the program it was built with.
 * progressTimer being null means no countdown is running, which startTimer, clearTimer and
 * onFinish all rely on. release drops the listener and program, so later callbacks go nowhere
 * until setup is called again.
 */
package com.dravetec.microapp.video_player.player

import android.os.CountDownTimer
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.DateUtils
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.LiveProgram
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.koin.core.component.inject

internal class LivestreamController : VideoPlayerKoinComponent {

    interface LivestreamActionsListener {
        fun onStreamProgressChanged(progressMillis: Long, formattedTime: String)
        fun onCurrentLiveProgramFinished(finishTime: Long)
    }

    private val resources: AmcnResources by inject()
    /**
     * Holds the copy with the derived duration, which the timer's progress math needs.
     */
    private var currentProgram: LiveProgram? = null
    private var progressTimer: CountDownTimer? = null
    private var listener: LivestreamActionsListener? = null

    fun setup(listener: LivestreamActionsListener) {
        this.listener = listener
    }

    /**
     * Stores and returns a copy carrying duration and schedule label but does not start the timer;
     * callers should use the returned copy.
     */
    fun setupAndProcessLiveProgram(program: LiveProgram): LiveProgram {
        val scheduleTimeMessage = formatScheduleTimeMessage(program)
        val parsedProgram = program.copy(
            liveProgramDurationMillis = calculateProgramDuration(program),
            scheduleTimeMessage = scheduleTimeMessage
        )
        currentProgram = parsedProgram
        return parsedProgram
    }

    /**
     * The timer starts only if none is running, e.g. after the previous program's onFinish has
     * cleared progressTimer.
     */
    fun setupAndProcessNextProgram(program: LiveProgram): LiveProgram {
        val nextProgram = setupAndProcessLiveProgram(program)
        startTimer()
        return nextProgram
    }

    fun playbackStarted() {
        startTimer()
    }

    fun playbackStopped() {
        clearTimer()
    }

    fun release() {
        clearTimer()
        listener = null
        currentProgram = null
    }

    private fun calculateProgramDuration(program: LiveProgram): Long {
        return program.liveProgramEndTimeMillis - program.liveProgramStartTimeMillis
    }

    /**
     * Calling this again while a countdown runs does nothing, so repeated playback starts never
     * stack timers.
     */
    private fun startTimer() {
        if (progressTimer == null) {
            initializeTimer()
            progressTimer?.start()
        }
    }

    /**
     * Nulling the field lets the next start build a fresh timer with a newly computed remaining
     * time.
     */
    private fun clearTimer() {
        progressTimer?.cancel()
        progressTimer = null
    }

    private fun initializeTimer() {
        currentProgram?.let { program ->
            val programRemainingTime = program.liveProgramEndTimeMillis - System.currentTimeMillis()
            progressTimer = object : CountDownTimer(programRemainingTime, PROGRESS_UPDATE_INTERVAL) {

                override fun onTick(millisUntilFinished: Long) {
                    listener?.onStreamProgressChanged(
                        program.liveProgramDurationMillis - millisUntilFinished,
                        createTimeToEndMessage(program)
                    )
                }

                override fun onFinish() {
                    // Cleared before notifying so a listener that loads the next program can start
                    // a new timer from here.
                    progressTimer = null
                    // Passes the countdown length measured when the timer was built, not the clock
                    // time of the finish.
                    listener?.onCurrentLiveProgramFinished(programRemainingTime)
                }
            }
        }
    }

    /**
     * Built from the "hh:mm" and "hh:mma" patterns and lowercased, so a morning 10:30 to 11:00
     * slot reads like "10:30 - 11:00am", while 11:30 to 12:30 crossing noon keeps both markers.
     */
    private fun formatScheduleTimeMessage(program: LiveProgram): String {
        val startHoursAndMinutes = "${DateUtils.formatMillis(program.liveProgramStartTimeMillis, AM_PM_PATTERN, Locale.getDefault())}"
        val endHoursAndMinutes = "${DateUtils.formatMillis(program.liveProgramEndTimeMillis, AM_PM_PATTERN, Locale.getDefault())}"
        // The start time only carries its own am/pm marker when it differs from the end time's
        val pattern = if (startHoursAndMinutes == endHoursAndMinutes) SCHEDULE_TIME_PATTERN else SCHEDULE_TIME_PATTERN_WITH_PM_AM
        val startFormattedMillis = DateUtils.formatMillis(program.liveProgramStartTimeMillis, pattern, Locale.getDefault())
        val endFormattedMillis = DateUtils.formatMillis(program.liveProgramEndTimeMillis, SCHEDULE_TIME_PATTERN_WITH_PM_AM, Locale.getDefault())
        return "$startFormattedMillis - $endFormattedMillis".lowercase()
    }

    private fun createTimeToEndMessage(program: LiveProgram): String {
        // Whole hours, then leftover minutes truncated, e.g. 1 h 25 min 30 s left gives 1 and 25;
        // under a minute shows 0 minutes.
        val timeUntilEnd = program.liveProgramEndTimeMillis - System.currentTimeMillis()
        val hoursUntilEnd = TimeUnit.MILLISECONDS.toHours(timeUntilEnd)
        val minutesUntilEnd = TimeUnit.MILLISECONDS.toMinutes(timeUntilEnd - TimeUnit.HOURS.toMillis(hoursUntilEnd))
        // With no full hours left, only the minutes and the "min_left" title are shown.
        return if (hoursUntilEnd == 0L) {
            "$minutesUntilEnd ${resources.getTitle("min_left")}"
        } else {
            "$hoursUntilEnd${resources.getTitle("hr")} $minutesUntilEnd ${resources.getTitle("min_left")}"
        }
    }

    companion object {
        private const val PROGRESS_UPDATE_INTERVAL = 1_000L

        private const val SCHEDULE_TIME_PATTERN = "hh:mm"

        /**
         * Yields only the am/pm marker; used to compare start and end, never shown alone.
         */
        private const val AM_PM_PATTERN = "a"

        private const val SCHEDULE_TIME_PATTERN_WITH_PM_AM = "hh:mma"
    }
}
