/*
 * Turns touches on a view into either a click or a horizontal swipe reported to a SwipeCallback.
 * ACTION_DOWN records the start point and arms a click. A sideways move switches to swiping, which
 * reports progress on each move. ACTION_UP then either performs the click or lets onSwipeReleased
 * choose completion or cancellation. Progress is the horizontal distance as a fraction of the view
 * width, and DismissSwipeCallback is a callback that fades and slides the view and runs a removal
 * action on completion.
 */
package com.dravetec.base.common

import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class SwipeTouchListener(val callback: SwipeCallback) : View.OnTouchListener {

    private var clickPending = false
    private var swiping = false
    private var downX = 0f
    private var downY = 0f

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view == null) return false
        if (event == null) return false

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used, so translating the view during the swipe does
                // not shift the measured distance.
                downX = event.rawX
                downY = event.rawY
                clickPending = true
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX = deltaX(event)
                // A horizontal move of 5 px or more from the down point starts a swipe, which
                // stays on until ACTION_UP or ACTION_CANCEL and drops the pending click.
                if ((deltaX >= 5 || deltaX <= -5f) && !swiping) {
                    swiping = true
                    clickPending = false
                }
                if (swiping) {
                    onSwipeProgress(view, deltaX)
                }
            }
            MotionEvent.ACTION_UP -> {
                // A click fires only if no swipe started and no second pointer went down or up
                // since ACTION_DOWN.
                if (clickPending) {
                    triggerClick(view)
                } else  if (swiping) {
                    onSwipeReleased(view, event)
                }

                swiping = false
                clickPending = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (swiping) {
                    // Progress here comes from the cancel event's position, so the callback can
                    // animate back from where the finger was.
                    callback.onSwipeCancel(view, progressFor(view, deltaX(event)))
                }
                swiping = false
                clickPending = false
            }
            // A second finger rules out the click but leaves a swipe already in progress running.
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_POINTER_DOWN -> {
                clickPending = false
            }
        }
        // Each event is consumed whenever view and event are non-null, so the view keeps receiving
        // the whole gesture.
        return true
    }

    private fun deltaX(event: MotionEvent) = event.rawX - downX

    private fun progressFor(view: View, deltaX: Float): Float =
        abs(if (view.width > 0) deltaX / view.width else 1f)

    private fun triggerClick(view: View) {
        view.performClick()
    }

    private fun onSwipeProgress(view: View, deltaX: Float) {
        val progress = progressFor(view, deltaX)
        callback.onSwipe(view, if (deltaX > 0) SwipeDirection.RIGHT else SwipeDirection.LEFT, progress)
    }

    private fun onSwipeReleased(view: View, event: MotionEvent) {
        val deltaX = deltaX(event)
        val progress = progressFor(view, deltaX)

        // A release past 30% of the view width completes the swipe, otherwise it is cancelled.
        if (progress > 0.3f) {
            // Example: width 400 and a release at -150 give 0.375, completing LEFT; a release at
            // +100 gives 0.25 and cancels.
            if (deltaX < 0) {
                callback.onSwipeCompleted(view, SwipeDirection.LEFT, progress)
            } else {
                callback.onSwipeCompleted(view, SwipeDirection.RIGHT, progress)
            }
        } else {
            callback.onSwipeCancel(view, progress)
        }
    }

    interface SwipeCallback {
        fun onSwipe(view: View, direction: SwipeDirection, percentDistance: Float)
        fun onSwipeCompleted(view: View, direction: SwipeDirection, percentDistance: Float)
        fun onSwipeCancel(view: View, percentDistance: Float)
    }

    enum class SwipeDirection {
        LEFT, RIGHT
    }

    class DismissSwipeCallback(
        private val dismissDuration: Long = 300,
        private val resetDuration: Long = 300,
        private val onRemoveAction: () -> Unit
    ) : SwipeCallback {

        override fun onSwipe(view: View, direction: SwipeDirection, percentDistance: Float) {
            // Example: progress 0.25 on a 400 px view gives alpha 0.75 and translation ±100, so
            // the view fades as it follows the finger.
            view.alpha = 1 - percentDistance
            if (direction == SwipeDirection.LEFT) {
                view.translationX = view.width * percentDistance * -1
            } else {
                view.translationX = view.width * percentDistance
            }
        }

        override fun onSwipeCompleted(view: View, direction: SwipeDirection, percentDistance: Float) {
            // The view slides to 80% of its width toward the swipe side, and duration scales with
            // progress: 0.5 with the default 300 ms gives 150 ms.
            val targetDeltaX = view.width * 0.8f
            val targetX = if (direction == SwipeDirection.LEFT) targetDeltaX * -1 else targetDeltaX
            val animationDuration = dismissDuration * percentDistance
            view.animate()
                .alpha(0f)
                .translationX(targetX)
                .setDuration(animationDuration.toLong())
                .withEndAction {
                    // Called from the animation's end action, so removal comes after the fade.
                    onRemoveAction()
                }.start()
        }

        override fun onSwipeCancel(view: View, percentDistance: Float) {
            // Restores full opacity and zero offset over resetDuration times progress, so a short
            // drag snaps back quickly.
            view.animate().alpha(1f).translationX(0f).setDuration((resetDuration * percentDistance).toLong()).start()
        }
    }
}
