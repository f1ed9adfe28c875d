package com.dravetec.components.path

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PathView
    /**
     * Generates the overloads Android needs to create the view from code or XML.
     */
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatImageView(context, attrs, defStyleAttr) {
        /**
         * Current position of the point.
         */
        private var pointX = 0f
        // Starts at 0, so the first phase draws along the top edge.
        private var pointY = 0f

        /**
         * Path object, containing all the expanding lines
         */
        private val path = Path()

        /**
         * Duration of the animations of the horizontal lines
         */
        private val horizontalDrawDuration = 650L

        /**
         * Duration of the animations of the vertical lines
         */
        private val verticalDrawDuration = 250L

        /**
         * Full opacity of the path, restored on every restart
         */
        private val maxAlpha = 255

        /**
         * Callback assigned to the final animation. After the path fades into
         * total transparency, and has no more lines to animate.
         */
        private var onFullAnimationEnded: () -> Unit = {}

        /**
         * Animation that give the path a start and end point. This only animates the horizontal lines
         * of the path.
         */
        private val animation1 by lazy { ValueAnimator.ofFloat(0f, width.toFloat()) }

        /**
         * Animation that animates the vertical lines of the path.
         */
        private val animation2 by lazy { ValueAnimator.ofFloat(0f, height.toFloat()) }

        /**
         * Animation that removes the horizontal lines of the path.
         */
        private val animation3 by lazy { ValueAnimator.ofFloat(width.toFloat(), 0f) }

        /**
         * Animation that removes the vertical lines of the path.
         */
        private val animation4 by lazy { ValueAnimator.ofFloat(height.toFloat(), 0f) }

        /**
         * Animates the transparency of the path, so that it fades into total transparency
         * before ending the animation.
         */

        private val alphaAnimation by lazy { ValueAnimator.ofInt(maxAlpha, 0) }

        /**
         * Animator update listener that controls the size of the path along the x-axis.
         * This is running by the animation1 and the animation3
         */
        private var xUpdateListener =
            ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                pointX = valueAnimator.animatedValue as Float
                // Each invalidate leads to onDraw, which appends one more segment at the new
                // point.
                invalidate()
            }

        /**
         * Animator update listener that controls the size of the path along the y-axis.
         * This is running by the animation2 and the animation4.
         */

        private var yUpdateListener =
            ValueAnimator.AnimatorUpdateListener { valueAnimator ->
                pointY = valueAnimator.animatedValue as Float
                invalidate()
            }

        /**
         * Definition of the paint properties, all the paint properties are automatically
         * done through the [PaintFactory] class. [PathView] automatically takes
         * care of measurements.
         */
        private val paint: Paint =
            PaintFactory()

        /**
         * Restart function. Since the animators are pre-initialized, this function allow them to
         * restart at the appropriate animation functions.
         */
        fun restart() {
            // Restore opacity before redrawing, since the previous cycle ended at alpha 0.
            paint.alpha = maxAlpha
            path.reset()
            animation1.start()
        }

        /**
         * onDraw function. Sets the point to the current [pointX] and [pointY] variables.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            // The path is never cleared between frames, so each frame adds a segment. The steps
            // trace the top, right, bottom and left edges in turn; only restart resets the path.
            path.lineTo(pointX, pointY)
            canvas.drawPath(path, paint)
        }

        /**
         * When the size of the view is changed, it automatically assigns the animation
         * variables and begins the animation.
         */
        override fun onSizeChanged(
            w: Int,
            h: Int,
            oldw: Int,
            oldh: Int,
        ) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The lazy animators capture width and height on first access here. Later size changes
            // reuse the same instances with updated ranges.
            setupAnimations()
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            if (width > 0 && height > 0) setupAnimations()
        }

        override fun onDetachedFromWindow() {
            stopAnimations()
            super.onDetachedFromWindow()
        }

        private fun stopAnimations() {
            listOf(animation1, animation2, animation3, animation4, alphaAnimation).forEach {
                it.removeAllListeners()
                it.removeAllUpdateListeners()
                it.cancel()
            }
        }

        /**
         * Setup function that configures all the animation properties, durations and update listeners
         * before starting the sequence.
         */
        private fun setupAnimations() {
            stopAnimations()
            animation1.setFloatValues(0f, width.toFloat())
            animation2.setFloatValues(0f, height.toFloat())
            animation3.setFloatValues(width.toFloat(), 0f)
            animation4.setFloatValues(height.toFloat(), 0f)
            animation1.duration = horizontalDrawDuration
            animation1.addUpdateListener(xUpdateListener)
            // Each step starts the next from onAnimationEnd. On Android, cancel() also fires
            // onAnimationEnd, so cancelling a step still advances the chain.
            animation1.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        animation2.start()
                    }

                    override fun onAnimationCancel(p0: Animator) {}
                },
            )

            // One cycle lasts 650 + 250 + 650 + 250 + 200 = 2000 ms.
            animation2.duration = verticalDrawDuration
            animation2.addUpdateListener(yUpdateListener)
            animation2.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        animation3.start()
                    }

                    override fun onAnimationCancel(p0: Animator) {}
                },
            )

            animation3.duration = horizontalDrawDuration
            animation3.addUpdateListener(xUpdateListener)
            animation3.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        animation4.start()
                    }

                    override fun onAnimationCancel(p0: Animator) {}
                },
            )

            animation4.duration = verticalDrawDuration
            animation4.addUpdateListener(yUpdateListener)
            animation4.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) = alphaAnimation.start()

                    override fun onAnimationCancel(p0: Animator) {}
                },
            )

            alphaAnimation.duration = 200L
            alphaAnimation.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                // Fades the whole path from 255 to 0 without changing its shape.
                paint.alpha = value
                invalidate()
            }
            alphaAnimation.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {}
                    override fun onAnimationRepeat(p0: Animator) {}
                    override fun onAnimationEnd(p0: Animator) {
                        // The callback runs before restart, while the path is fully transparent.
                        onFullAnimationEnded()
                        // Restarting from the final step makes the sequence loop for as long as
                        // the view is attached.
                        restart()
                    }

                    override fun onAnimationCancel(p0: Animator) {}
                },
            )
            // Starts the first cycle as soon as a size is known.
            restart()
        }

        /**
         * Sets the callback invoked once the path has fully faded out.
         */
        fun setFullAnimationEnded(fullAnimationFinished: () -> Unit) {
            // Replaces any earlier callback; it fires once per cycle, not once overall.
            onFullAnimationEnded = fullAnimationFinished
        }
    }
