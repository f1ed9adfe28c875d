package com.dravetec.components.animatedButton

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.CountDownTimer
import android.util.AttributeSet
import com.dravetec.components.ComponentResources
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonStyleModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.components.button.Button

class AnimatedButton : Button {
    // Exposed as a field so it does not clash with View.setBackgroundColor
    @JvmField
    public var backgroundColor: Int
    public val backgroundPaint: Paint
    private var countdownTimer: CountDownTimer? = null
    // Paint instances for background and progress
    private val progressPaint: Paint

    // ValueAnimator for controlling the progress
    private val animation: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f)
    }
    private var autoPlayCallback: () -> Unit = { } // Callback for auto-play, set in bind
    private var progress: Float = 0f

    // Listener for updating progress during the animation
    private var updateListener = ValueAnimator.AnimatorUpdateListener { valueAnimator ->
        // Progress is the filled width in pixels
        progress = (valueAnimator.animatedValue as Float) * width
        invalidate()
    }

    // Listener for handling animation state changes (start, end, cancel)
    private val animatorListener: Animator.AnimatorListener
    private var modelKey: String? = null

    // Color for the animation
    public var progressColor: Int

    // Tracks whether the animation is running
    private var isAnimating = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // Initialize the paint objects for background and progress
        progressPaint = Paint()
        backgroundPaint = Paint()

        setWillNotDraw(false) // Ensure the view draws itself
        val typedArray = context.obtainStyledAttributes(attrs, ComponentResources.AnimatedButton)
        // A missing attribute leaves 0, a fully transparent color, until a style supplies one.
        backgroundColor = typedArray.getColor(ComponentResources.AnimatedButton_backgroundColor, 0)
        progressColor = typedArray.getColor(ComponentResources.AnimatedButton_progressColor, 0)
        typedArray.recycle()

        animatorListener = object : AnimatorListenerAdapter() {
            private var isCanceled = false

            override fun onAnimationStart(animator: Animator) {
                isCanceled = false
            }

            override fun onAnimationCancel(animator: Animator) {
                isCanceled = true
            }

            // Called after both a cancel and a normal end
            override fun onAnimationEnd(animator: Animator) {
                isAnimating = false
                invalidate()
                // onAnimationEnd also runs after a cancel, so this flag keeps focus loss, a click
                // or stopAnimation from firing the auto-play callback; only a full run reaches it.
                if (!isCanceled) {
                    autoPlayCallback.invoke()
                }
            }
        }
    }

    /**
     * Applies the button model and animation colors, and runs the progress animation while the button has focus
     */
    public fun bind(
        tag: String,
        animationDuration: Long,
        buttonModel: ButtonModel,
        onAnimatedButtonClick: () -> Unit,
        onAutoPlayTriggered: () -> Unit,
        onAnimatedButtonFocusChanged: (AnimatedButton, Boolean) -> Unit
    ) {
        this.autoPlayCallback = onAutoPlayTriggered
        this.modelKey = buttonModel.key

        // Set animation colors for the button
        setAnimationColors(tag)

        // Bind the button model with click and focus change listeners
        setup(tag, buttonModel, {
            // Cancel first so the end listener sees a cancel and does not also trigger auto-play
            // for the same press.
            animation.cancel()
            onAnimatedButtonClick()
        }, { _, hasFocus ->
            if (hasFocus) startAnimation(animationDuration) else stopAnimation()
            onAnimatedButtonFocusChanged(this, hasFocus)
        })
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Remove the animator listener and stop the animation when detached from the window
        animation.removeListener(animatorListener)
        // The listener is already removed, so onAnimationEnd will not run here; isAnimating and
        // progress are reset by hand below.
        animation.cancel()
        isAnimating = false
        progress = 0f
    }

    /**
     * Draws progress and background while animating
     */
    public override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Only draw if animating
        if (isAnimating) {
            canvas?.apply {
                // With width 200 and an animated value of 0.25, progress is 50: pixels 0 to 50 get
                // the progress color and 50 to 200 the background color.
                drawRect(RectF(0f, 0f, progress, height.toFloat()), progressPaint)
                drawRect(RectF(progress, 0f, width.toFloat(), height.toFloat()), backgroundPaint)
            }
        }
    }

    // Takes the colors from the selector style of the component, keeping the current ones when missing
    private fun setAnimationColors(tag: String) {
        val stylingManager = stylingManager
        val styleMap = stylingManager.getStyleMap(tag)
        val buttonStyle = if (styleMap != null) {
            ButtonStyleModel(
                textModel = stylingManager.getTextStyle(styleMap["text"]),
                buttonStyle = stylingManager.getButtonStyle(styleMap["selector"])
            )
        } else {
            null
        }

        // The normal selector color becomes the unfilled part and the focused color the filled
        // part; missing entries keep the previous value.
        backgroundColor = buttonStyle?.colors?.normal?.background ?: backgroundColor
        setBackgroundColorPaint(backgroundColor)

        progressColor = buttonStyle?.colors?.focused?.background ?: progressColor
        setProgressColorPaint(progressColor)
    }

    private fun setBackgroundColorPaint(color: Int) {
        backgroundPaint.color = color
    }

    private fun setProgressColorPaint(color: Int) {
        progressPaint.color = color
    }

    /**
     * Starts the progress animation for the given duration
     */
    private fun startAnimation(animationDuration: Long) {
        // Set before start() so the first update frame is drawn instead of skipped by onDraw.
        isAnimating = true
        AppLogger.logDebug(AnimatedButton::class.java.simpleName, "start animation $animationDuration")
        animation.apply {
            duration = animationDuration
            // Ensure only one listener of each kind is added
            removeUpdateListener(updateListener)
            addUpdateListener(updateListener)
            // Re-added on every start because onDetachedFromWindow removes it.
            removeListener(animatorListener)
            addListener(animatorListener)
            start()
        }
    }

    // Stops the animation and resets progress
    private fun stopAnimation() {
        animation.cancel()
        isAnimating = false
        // Cleared so a later start does not draw a stale fill width before the first update.
        progress = 0f
    }

    interface CountdownListener {
        fun onCountdownFinished()
    }
}
