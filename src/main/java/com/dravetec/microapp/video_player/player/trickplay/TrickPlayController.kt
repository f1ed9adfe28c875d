/*
 * Runs fast-forward, rewind and scrubbing by keeping a start position and an offset from it. A
 * TrickPlayTask ticks on the main thread, adds speed times 1000 ms to the offset, and calls
 * performJump each time. setup must run first to attach the listener and create the task, and the
 * content position and duration must be fed in so each session starts and stops at the right
 * places. Repeated requests in one direction raise the speed, while the opposite direction
 * restarts the session. release drops the task, so setup is needed again afterwards.
 */
package com.dravetec.microapp.video_player.player.trickplay

class TrickPlayController {

    private var trickPlayProgress = 0L
    private var finalTrickPlayProgress = 0L
    private var videoDuration = 0L
    private var contentProgress = 0L
    private var startTrickPlayPosition = 0L
    private var trickPlayTask: TrickPlayTask? = null
    private var currentTrickPlayType = TrickPlayType.NONE

    private var trickPlaySpeed = BASE_TRICK_PLAY_SPEED
    private var listener: TrickPlayActionsListener? = null

    fun setup(listener: TrickPlayActionsListener) {
        this.listener = listener
        trickPlayTask = TrickPlayTask(controller = this)
    }

    fun setCurrentContentPosition(contentProgress: Long) {
        this.contentProgress = contentProgress
    }

    fun setVideoDuration(videoDuration: Long) {
        this.videoDuration = videoDuration
    }

    fun getTrickPlaySpeed(): Int {
        return trickPlaySpeed
    }

    fun setTrickPlaySpeed(trickPlaySpeed: Int) {
        this.trickPlaySpeed = trickPlaySpeed
    }

    fun startTrickPlay(type: TrickPlayType) {
        // if we're already at the end, don't allow trickplay to continue forward; moving backward is still allowed
         if (contentProgress >= videoDuration &&
             (videoDuration == 0L || type == TrickPlayType.SCRUB_FORWARD || type == TrickPlayType.FAST_FORWARD)) return

        // Stored so that the start and finish notices report the type of the latest request.
        currentTrickPlayType = type

        when (type) {
            TrickPlayType.SCRUB_FORWARD -> scrubForward()
            TrickPlayType.SCRUB_BACKWARD -> scrubBackward()
            TrickPlayType.FAST_FORWARD -> fastForward()
            TrickPlayType.REWIND -> rewind()
            else -> { /* no-op */ }
        }
    }

    fun cancelTrickPlay(notifyFinish: Boolean = true) {
        // A paused task also counts here, because pausing clears the running flag. The task is
        // stopped but kept, so a later session reuses it.
        if (isTrickPlayRunning() || isTrickPlayPaused()) {
            trickPlayTask?.stop()
            if (notifyFinish) {
                listener?.onTrickPlayFinished(finalTrickPlayProgress, currentTrickPlayType)
            }
        }
    }

    fun pauseTrickPlay() {
        trickPlayTask?.pause()
    }

    fun resumeTrickPlay() {
        trickPlayTask?.resume()
    }

    fun release() {
        clearTrickPlay()
    }

    private fun clearTrickPlay() {
        // With the duration zero, startTrickPlay returns early until it is set again.
        videoDuration = 0
        contentProgress = 0
        trickPlayTask?.stop()
        trickPlayTask = null
    }

    /**
     * Called by the task on each tick. The absolute position is the session start plus the offset.
     * It is clamped to the duration only when the speed is positive, and to 0 only when the speed
     * is negative; clamping ends the session with a finish notice. Example: start 10000, duration
     * 60000, speed 32 adds 32000 per tick. The second tick gives 74000, so the offset becomes
     * 50000, the listener gets 60000, and the session is cancelled.
     */
    fun performJump() {
        var completed = false
        val newPosition = trickPlayProgress + startTrickPlayPosition
        if (newPosition >= videoDuration && trickPlaySpeed > 0) {
            trickPlayProgress = videoDuration - startTrickPlayPosition
            completed = true
        }
        else if (newPosition <= 0 && trickPlaySpeed < 0) {
            trickPlayProgress = -startTrickPlayPosition
            completed = true
        }
        finalTrickPlayProgress = trickPlayProgress + startTrickPlayPosition
        // Writing the position back makes the next session start from here, and lets the end check
        // in startTrickPlay see it.
        contentProgress = finalTrickPlayProgress
        listener?.onTrickPlayProgressUpdated(finalTrickPlayProgress)
        if (completed) {
            cancelTrickPlay()
        }
    }

    /**
     * While a session runs, a scrub request never changes its speed. A scrub already in progress
     * is left alone, and a fast-forward or rewind is only finished, so the next request starts a
     * scrub at speed 4.
     */
    private fun scrubForward() {
        if (isTrickPlayRunning()) {
            if (!isTrickPlayInScrubbingMode()) {
                cancelTrickPlay()
            }
        } else {
            refreshTrickPlayProgress()
            trickPlaySpeed = SCRUBBING_SPEED
            runTrickPlay(TrickPlayTask.Mode.SCRUBBING)

        }
    }

    /**
     * Mirrors scrubForward with speed -4.
     */
    private fun scrubBackward() {
        if (isTrickPlayRunning()) {
            if (!isTrickPlayInScrubbingMode()) {
                cancelTrickPlay()
            }
        } else {
            refreshTrickPlayProgress()
            trickPlaySpeed = -SCRUBBING_SPEED
            runTrickPlay(TrickPlayTask.Mode.SCRUBBING)
        }
    }

    /**
     * Each request during a session doubles a positive speed (2, 4, 8, 16, 32) and wraps 32 back
     * to 2; a forward scrub at 4 goes to 8. A negative speed means a backward session is running,
     * so it is stopped without a finish notice and fast-forward starts again at 2.
     */
    private fun fastForward() {
        if (isTrickPlayRunning()) {
            when {
                trickPlaySpeed in 1 until MAX_TRICK_PLAY_SPEED -> trickPlaySpeed *= 2
                trickPlaySpeed >= MAX_TRICK_PLAY_SPEED -> trickPlaySpeed = BASE_TRICK_PLAY_SPEED
                else -> {
                    cancelTrickPlay(false)
                    fastForward()
                }
            }
        } else {
            refreshTrickPlayProgress()
            trickPlaySpeed = BASE_TRICK_PLAY_SPEED
            runTrickPlay(TrickPlayTask.Mode.TRICK_PLAY)
        }
    }

    private fun rewind() {
        if (isTrickPlayRunning()) {
            when {
                // Doubles -2 through -16 up to -32, and -32 falls to the next branch, which
                // returns it to -2. A positive speed stops the forward session without a notice
                // and restarts as a rewind at -2.
                trickPlaySpeed in -MAX_TRICK_PLAY_SPEED + 1 until 0 -> trickPlaySpeed *= 2
                trickPlaySpeed <= -BASE_TRICK_PLAY_SPEED -> trickPlaySpeed = -BASE_TRICK_PLAY_SPEED
                else -> {
                    cancelTrickPlay(false)
                    rewind()
                }
            }
        } else {
            refreshTrickPlayProgress()
            trickPlaySpeed = -BASE_TRICK_PLAY_SPEED
            runTrickPlay(TrickPlayTask.Mode.TRICK_PLAY)
        }
    }

    private fun runTrickPlay(mode: TrickPlayTask.Mode) {
        trickPlayTask?.setTrickPlayMode(mode)
        trickPlayTask?.start()
        listener?.onTrickPlayStarted(currentTrickPlayType)
    }

    private fun isTrickPlayInScrubbingMode(): Boolean {
        return trickPlayTask?.isScrubbingMode() ?: false
    }

    /**
     * Each new session measures its offset from the last known content position, starting at zero.
     */
    private fun refreshTrickPlayProgress() {
        trickPlayProgress = 0
        finalTrickPlayProgress = 0
        startTrickPlayPosition = contentProgress
    }

    fun isTrickPlayPaused(): Boolean {
        return trickPlayTask?.isPaused ?: false
    }

    fun isTrickPlayRunning() = trickPlayTask?.isRunning ?: false

    interface TrickPlayActionsListener {
        fun onTrickPlayStarted(type: TrickPlayType)

        fun onTrickPlayFinished(progress: Long, type: TrickPlayType)

        fun onTrickPlayProgressUpdated(progress: Long)
    }

    fun setTrickPlayProgress(trickPlayProgress: Long) {
        this.trickPlayProgress = trickPlayProgress
    }

    fun getTrickPlayProgress(): Long = trickPlayProgress

    companion object {
        private const val BASE_TRICK_PLAY_SPEED = 2 // 2x speed
        private const val MAX_TRICK_PLAY_SPEED = 32 // 32x speed
        private const val SCRUBBING_SPEED = 4 // 4x speed
    }
}
