/*
 * A self-reposting Runnable on the main looper. Every 500 ms in trick-play mode, or every 31 ms
 * when scrubbing, it adds the controller's speed times 1000 ms to the controller's progress and
 * calls performJump. It holds the controller through a weak reference, so once the controller is
 * gone the next run ends the chain. Pausing keeps the chain alive but skips the step, and stopping
 * ends it.
 */
package com.dravetec.microapp.video_player.player.trickplay

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

internal class TrickPlayTask(controller: TrickPlayController) : Runnable {
    // Update interval of each mode, in milliseconds
    enum class Mode(private val intervalMillis: Int) {
        TRICK_PLAY(500),
        SCRUBBING(31);

        val updateInterval: Long
            get() = intervalMillis.toLong()
    }
    private var mode = Mode.TRICK_PLAY
    private val controllerRef: WeakReference<TrickPlayController> = WeakReference(controller)

    private var handler: Handler? = Handler(Looper.getMainLooper())
    private var isStopped = false

    override fun run() {
        val controller = controllerRef.get() ?: return

        if (isStopped) return

        if (!isPaused) {
            isRunning = true
            // Increment trick play position based on the speed (TRICK_PLAY_SPEED * 1 sec)
            controller.setTrickPlayProgress(controller.getTrickPlayProgress() + controller.getTrickPlaySpeed() * 1000)
            controller.performJump()
        }
        // Reposts even while paused, so resuming needs no new post. If performJump has just
        // stopped the task, this post still happens, and that next run returns at the isStopped
        // check.
        handler?.postDelayed(this, mode.updateInterval)
    }

    fun start() {
        resume()
        handler?.post(this)
    }

    fun stop() {
        isStopped = true
        isPaused = false
        isRunning = false
        handler?.removeCallbacks(this)
    }

    fun pause() {
        isPaused = true
        isRunning = false
        isStopped = false
    }

    fun resume() {
        isRunning = true
        isPaused = false
        isStopped = false
    }

    fun setTrickPlayMode(newMode: Mode) {
        mode = newMode
    }

    fun isScrubbingMode(): Boolean {
        return mode == Mode.SCRUBBING
    }

    var isPaused = false
        private set

    var isRunning = false
        private set
}
