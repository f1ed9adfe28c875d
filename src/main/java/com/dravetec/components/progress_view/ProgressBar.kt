package com.dravetec.components.progress_view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.progress_view.model.ProgressBarStyle
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.utils.AppLogger
import com.dravetec.di.AppKoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * A custom progress bar view.
 * The [model] defines the behaviour of the progress bar.
 * The [style] defines the style of the progress bar.
 * The [progress] defines the current progress value.
 * The [animatedWidth] defines the current width of the progress bar.
 * The [cornerRadius] defines the corner radius of the progress bar.
 * The [progressPaint] defines the paint used to draw the progress bar.
 * The [backgroundPaint] defines the paint used to draw the background bar.
 * The [animation] defines the animator used to animate the progress bar.
 * The [updateListener] defines the listener used to update the progress bar.
 * */
class ProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), AppKoinComponent {
    private var model: ProgressBarModel? = null
    private var style: ProgressBarStyle? = null
    private var progress = 0.0
    private var animatedWidth = 0f
    private var cornerRadius = 0f

    private val progressPaint: Paint = Paint()
    private val backgroundPaint: Paint = Paint()
    /**
     * Resolved on first use, which is the first bindModel call with a non-null tag.
     */
    private val stylingManager: StylingManager by lazy(
        KoinPlatformTools.defaultLazyMode(),
        ProgressBarStylingProvider(this, null, null)
    )
    /**
     * The range is fixed at the first access, using the width at that moment. Later size changes
     * do not update it. If first accessed at width 0, the range is 0 to 0.
     */
    private val animation by lazy {
        ValueAnimator.ofFloat(
            0f, width.toFloat()
        )
    }
    private val updateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        // check whether we reached the end of percentile
        if (animation.animatedValue as Float > getProgressWidth()) {
            animatedWidth = getProgressWidth()
            invalidate()
            cancelAnimation()
        } else {
            // update the drawn width and redraw
            animatedWidth = animation.animatedValue as Float
            invalidate()
        }
    }

    init {
        // Stays hidden until setProgress runs. A percentile of 0 or an invalid one never shows the
        // bar.
        visibility = GONE
        progressPaint.flags = Paint.ANTI_ALIAS_FLAG
        backgroundPaint.flags = Paint.ANTI_ALIAS_FLAG
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animator from redrawing a view that is no longer attached.
        cancelAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplies the last model, because detaching cancelled any running animation.
        model?.let { updateWhenMeasured(it) }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBackground(canvas)
        drawProgress(canvas)
    }

    /**
     * Draws the progress bar background.
     * @param canvas The canvas to draw on.
     */
    private fun drawBackground(canvas: Canvas?) {
        val backgroundRectF = RectF(
            0f,
            0f,
            measuredWidth.toFloat(),
            measuredHeight.toFloat()
        )
        canvas?.drawRoundRect(
            backgroundRectF,
            cornerRadius,
            cornerRadius,
            backgroundPaint
        )
    }

    /**
     * Draws the progress bar.
     * @param canvas The canvas to draw on.
     */
    private fun drawProgress(canvas: Canvas?) {
        val progressRectF = RectF(
            0f,
            0f,
            animatedWidth,
            measuredHeight.toFloat()
        )
        canvas?.drawRoundRect(
            progressRectF,
            cornerRadius,
            cornerRadius,
            progressPaint
        )
    }

    /**
     * Updates the progress bar.
     * @param tag The tag of the progress bar.
     * @param progressModel The model of the progress bar.
     */
    fun bindModel(tag: String?, progressModel: ProgressBarModel) {
        this.model = progressModel
        // Hidden until setProgress shows the new value, so a reused bar drops its old progress.
        visibility = GONE
        var hasStyle = false
        if (tag != null) {
            // With a null tag the previously bound style is kept. Colours and radius are only
            // overwritten when the style provides them.
            this.style = ProgressBarStyle.create(tag, stylingManager)
        } else {
            AppLogger.logError(ProgressBar::class.java.simpleName, "Progress bar tag is null")
        }

        this.style?.backgroundStyle?.normal?.background?.let {
            backgroundPaint.color = it.toInt()
        }

        this.style?.progressStyle?.normal?.background?.let {
            progressPaint.color = it.toInt()
        }

        // the style is reported as missing when no corner radius is set
        this.style?.progressStyle?.normal?.cornerRadius?.let {
            cornerRadius = it.toFloat()
            hasStyle = true
        }

        if (!hasStyle) {
            AppLogger.logError(ProgressBar::class.java.simpleName, "Progress bar style is null")
        }

        // Both bounds are inclusive. An invalid value is logged and leaves the bar hidden.
        if (isProgressOutOfRange(progressModel.percentile)) {
            // check if the percentile value is correct
            AppLogger.logWarning(
                ProgressBar::class.java.simpleName,
                "${progressModel.percentile} is invalid value for ProgressBar. " +
                        "Value has to be between 0.0 and 100.0"
            )
        } else if (progressModel.percentile > 0.0) {
            setProgress(progressModel)
        }
    }

    /**
     * Sets the progress value.
     * @param model The model of the progress bar.
     */
    fun setProgress(model: ProgressBarModel) {
        visibility = VISIBLE
        this.progress = model.percentile
        updateWhenMeasured(model)
    }

    /**
     * Updates the progress bar when measured.
     * @param progressModel The model of the progress bar.
     * @see applyModelDeferred
     */
    private fun updateWhenMeasured(progressModel: ProgressBarModel) {
        // Before layout the measured width is 0, so every width would be 0. The update is
        // therefore posted to run after the current layout pass. It runs once and is not
        // rechecked.
        if (measuredWidth != 0) {
            applyModel(progressModel)
            invalidate()
        } else {
            post { applyModelDeferred(progressModel) }
        }
    }

    /**
     * Updates the progress bar when delayed.
     * @param model The model of the progress bar.
     */
    private fun applyModelDeferred(model: ProgressBarModel) {
        applyModel(model)
        invalidate()
    }

    /**
     * Applies the model to the progress bar.
     * @param model The model of the progress bar.
     */
    private fun applyModel(model: ProgressBarModel) {
        if (model.animationEnabled) {
            startAnimation(model.animationDuration)
        } else {
            animatedWidth = getProgressWidth()
        }
    }

    /**
     * Starts the progress bar animation.
     * @param duration The duration of the animation.
     * */
    private fun startAnimation(duration: Long) {
        AppLogger.logDebug(ProgressBar::class.java.simpleName, "start animation $duration")
        animation.duration = duration
        animation.removeUpdateListener(updateListener)
        animation.addUpdateListener(updateListener)
        // Restarts the drawn bar from empty so the animation grows from the left edge.
        animatedWidth = 0f
        animation.start()
    }

    /**
     * Cancels the progress bar animation.
     * */
    private fun cancelAnimation() {
        animation.cancel()
    }

    /**
     * Returns the width that matches the current progress value.
     * @return The width for the progress value.
     * */
    private fun getProgressWidth(): Float = ((measuredWidth * progress) / 100).toFloat()

    /**
     * Returns whether the progress value is out of range.
     * @param progress The progress value.
     * @return Whether the progress value is out of range.
     * */
    private fun isProgressOutOfRange(progress: Double) = progress < 0 || progress > 100
}
