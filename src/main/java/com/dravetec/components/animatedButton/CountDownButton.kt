/*
 * A Button subclass with two separate timed behaviours: a focus-driven progress fill drawn across
 * the button that calls an autoplay callback when it completes, and a countdown timer that appends
 * the remaining seconds to the caption and notifies a listener when it ends. configure must run
 * first, because it stores the caption and autoplay callback, picks the fill colors from styling
 * and wires the click and focus handlers into Button.setup. The fill is a ValueAnimator whose
 * value is a pixel x-position that onDraw reads. Clicks, focus loss and detachment cancel that
 * animator only after removing its end listener. The countdown is a nested ResettableCountDown
 * subclass that writes back to the button's caption.
 */
package com.dravetec.components.animatedButton

import android.animation.Animator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import com.dravetec.components.ComponentResources
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonStyleModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.ResettableCountDown
import java.util.concurrent.TimeUnit

class CountDownButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Button(context, attrs, defStyleAttr) {

    interface OnCountdownFinishedListener {
        fun onCountdownFinished()
    }

    /**
     * Set only by startCountdown and resetTimer. Null means no countdown is active, so
     * cancelCountdown does nothing and getRemainingMillis returns 0.
     */
    private var timer: ResettableCountDown? = null

    /**
     * Caption from the button model without the seconds suffix; it is restored when the countdown
     * is cancelled or shows zero seconds.
     */
    private var baseText: String? = null
    /**
     * True from startAnimation until resetAnimation; onDraw paints the progress bars only while
     * this is set.
     */
    private var running = false
    /**
     * Current fill edge in pixels, from 0 up to the width captured by the animator.
     */
    private var progress = 0.0f
    private var backgroundColor = 0
    private var progressColor = 0

    private val progressPaint = Paint()
    private val backgroundPaint = Paint()
    private var onAutoPlayTriggered: () -> Unit = {}
    private var countDownSeconds: Long = 30
    /**
     * The end value is the view width at the moment of first access; later size changes do not
     * update it.
     */
    private val animation: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, width.toFloat())
    }
    /**
     * Copies each animated pixel value into progress and requests a redraw, so onDraw moves the
     * fill edge.
     */
    private var animationUpdateListener = AnimatorUpdateListener {
        progress = it.animatedValue as Float
        invalidate()
    }

    private val animatorListener: Animator.AnimatorListener

    init {
        // Clears the flag that lets a view skip onDraw, so the progress bars get painted.
        setWillNotDraw(false)
        readColorAttributes(context, attrs)
        animatorListener =  object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Runs when the fill completes. Every cancel path removes this listener first, so only
            // a natural finish reaches onAutoPlayTriggered.
            override fun onAnimationEnd(animation: Animator) {
                AppLogger.logDebug(this.javaClass.simpleName, "onAnimationEnd")
                onAutoPlayTriggered()
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        }
    }

    private fun setAnimationColors(stylingKey: String) {
        val buttonStyle = ButtonStyleModel.create(stylingKey, stylingManager)
        // The normal-state background paints the unfilled part and the focused-state background
        // paints the filled part. If the style lacks either one, it falls back to the XML
        // attribute color, which is 0 when unset.
        this.backgroundColor = buttonStyle?.colors?.normal?.background ?: backgroundColor
        setBackgroundColorPaint(backgroundColor)
        this.progressColor = buttonStyle?.colors?.focused?.background ?: progressColor
        setProgressColorPaint(progressColor)
    }

    private fun setBackgroundColorPaint(backgroundColor: Int) {
        backgroundPaint.setColor(backgroundColor)
    }

    private fun setProgressColorPaint(progressColor: Int) {
        progressPaint.setColor(progressColor)
    }

    private fun readColorAttributes(context: Context, attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, ComponentResources.AnimatedButton)
        backgroundColor = attributes.getColor(ComponentResources.AnimatedButton_backgroundColor, 0)
        progressColor = attributes.getColor(ComponentResources.AnimatedButton_progressColor, 0)
        // Releases the TypedArray; it must not be read after this.
        attributes.recycle()
    }

    /**
     * Does nothing without an active timer, so the caption is restored only if a countdown
     * existed. Clearing timer also leaves a later resetTimer nothing to restart.
     */
    fun cancelCountdown() {
        timer?.let {
            it.cancel()
            timer = null
            baseText?.let { text -> setCaption(text) }
        }
    }

    fun getRemainingMillis(): Long {
        return timer?.getMillisRemaining() ?: 0
    }

    fun stopTimer() {
        timer?.stop()
    }

    fun resetTimer() {
        // Replaces timer with whatever start returns; with no timer it stays null.
        timer = timer?.start()
    }

    /**
     * Stores the autoplay callback and base caption before Button.setup registers the handlers
     * that use them.
     */
    fun configure(
        tag: String,
        duration: Long,
        buttonModel: ButtonModel,
        animateOnFocus: Boolean,
        onAnimatedButtonClick: () -> Unit,
        onAutoPlayTriggered: () -> Unit,
        onAnimatedButtonFocusChanged: (CountDownButton, Boolean) -> Unit,
    ) {
        this.onAutoPlayTriggered = onAutoPlayTriggered
        this.baseText = buttonModel.text
        // The same tag serves as the styling key for the fill colors.
        setAnimationColors(tag)
        super.setup(
            tag,
            buttonModel,
            {
                // A click stops the fill without firing autoplay, then runs the caller's click
                // handler.
                animation.removeListener(animatorListener)
                animation.cancel()
                onAnimatedButtonClick()
            },
            { _, hasFocus ->
                if (animateOnFocus) {
                    if(hasFocus)
                        startAnimation(duration)
                    else
                        resetAnimation()
                }

                onAnimatedButtonFocusChanged(this@CountDownButton, hasFocus)
            },
        )
        this.setAdjustIconViewBound(true)
    }

    private fun startAnimation(duration: Long) {
        running = true
        AppLogger.logDebug(this.javaClass.simpleName, "start animation " + duration )
        animation.apply {
            this.setDuration(duration)
            // Removing before adding keeps each listener registered only once when focus is gained
            // repeatedly.
            removeUpdateListener(animationUpdateListener)
            addUpdateListener(animationUpdateListener)
            removeListener(animatorListener)
            addListener(animatorListener)
            start()
        }
    }

    /**
     * The total length comes from countDownSeconds, not intervalInSec. With the default of 30 and
     * an interval of 1, the timer runs 30000 ms and ticks every 1000 ms.
     */
    fun startCountdown(intervalInSec: Long, onCountdownFinishedListener: OnCountdownFinishedListener, showCountdownText: Boolean = true) {
        val millis = 1000L
        timer = ButtonCountdownTimer(
            showCountdownText,
            this,
            onCountdownFinishedListener,
            this.countDownSeconds * millis,
            intervalInSec * millis
        ).apply {
            start()
        }
    }

    private fun resetAnimation() {
        // Cancelling an animator also delivers onAnimationEnd, which would trigger autoplay.
        animation.removeListener(animatorListener)
        animation.cancel()
        // Clearing running makes onDraw stop painting the bars on its next pass.
        running = false
        progress = 0.0f
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animation.removeListener(animatorListener)
        resetAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (running) {
            // Filled part up to the current progress, then the remaining background.
            canvas.drawRect(RectF(0f, 0f, progress, canvas.height * 1f), progressPaint)
            // Example: with width 300 and progress 120, 0 to 120 is painted in the focused color
            // and 120 to 300 in the normal color.
            canvas.drawRect(RectF(progress, 0f, canvas.width * 1f, canvas.height * 1f), backgroundPaint)
        }
    }

    private class ButtonCountdownTimer(
        private val showCountdownText: Boolean,
        private val button: CountDownButton,
        private val callback: OnCountdownFinishedListener,
        startTime: Long, interval: Long)
        : ResettableCountDown(startTime, interval) {

        /**
         * Seconds are truncated: 29400 ms shows baseText plus 29. Anything under 1000 ms gives 0,
         * which restores the plain caption.
         */
        override fun onTick2(millisUntilFinished: Long) {
            val countdownDisplay = TimeUnit.SECONDS.convert(millisUntilFinished, TimeUnit.MILLISECONDS)
            AppLogger.logDebug(this.javaClass.simpleName, "timer progress " + countdownDisplay )

            if (showCountdownText) {
                if (countdownDisplay != 0L) {
                    button.baseText?.let {
                        button.setCaption("$it $countdownDisplay")
                    }
                } else {
                    button.baseText?.let {
                        button.setCaption(it)
                    }
                }
            }
        }

        /**
         * Notifies the listener first; cancelCountdown then drops the timer and restores the
         * caption.
         */
        override fun onFinish2() {
            AppLogger.logDebug(this.javaClass.simpleName, "timer finished")
            callback.onCountdownFinished()
            button.cancelCountdown()
        }
    }

    companion object CountDownButtonCompanion {

    }

    /**
     * Null selects 30 seconds; only countdowns started after this call use the new value.
     */
    fun setCountDownSecondsOrDefault(countDownSeconds: Long?) {
        this.countDownSeconds = countDownSeconds ?: 30L
    }
}
