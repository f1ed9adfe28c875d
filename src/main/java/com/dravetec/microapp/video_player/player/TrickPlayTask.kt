/*
 * Repeating trick-play Runnable: each 500 ms tick advances the controller's progress by speed ×
 * 1000 and jumps, unless paused, then reposts itself. The weak reference stops the loop once the
 * controller is collected.
 */
package com.dravetec.microapp.video_player.player

import java.lang.ref.WeakReference

class TrickPlayTask(controller: PlaybackController) : Runnable {

    var isRunning: Boolean = false
    var isPaused: Boolean = false

    private val controller_ref: WeakReference<PlaybackController> = WeakReference(controller)

    override fun run() {
        controller_ref.get()?.let { controller: PlaybackController ->
            //skip a second every half second
            if (!isPaused) {
                isRunning = true
                // Example: a speed of 2 adds 2000 per tick; a negative speed moves backwards.
                controller.mTrickPlayProgress += controller.mTrickPlaySpeed * 1000
                controller.performJump()
            }

            // Reposts even while paused, so clearing isPaused resumes without a new post; a null
            // handler ends the loop.
            val handler = controller.mHandler
            handler?.postDelayed(this, 500)
        }
    }
}
