/*
 * Paints a moving gradient over its child views while the view is shown and has a size. Layout
 * attributes give the angle, band sizes and sweep duration; the first suitable draw builds a
 * linear gradient shader and starts an endless 0-to-1 animator. Each frame invalidates the view,
 * and dispatchDraw shifts the shader by the current progress and paints it over the children.
 * Hiding or detaching ends the animator; resizing rebuilds the shader and restarts it.
 */
package com.dravetec.components.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import com.dravetec.components.R
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

class ShimmerComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), AppKoinComponent {

    private val stylingManager: StylingManager by inject()
    private var animator: ValueAnimator? = null
    private var angle = 0
    private var shimmerWidth = 400
    private var shimmerHeight = 100
    private var duration = 2000L
    private var maxDimension = 0
    private val paint = Paint().apply {
        // SRC_ATOP keeps the gradient only where the layer already holds child pixels.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    private var shaderMatrix = Matrix()
    private var shimmerColor: Int = 0

    init {
        setWillNotDraw(false)
        loadAttributes(context, attrs)
    }

    /**
     * Runs once per frame; when the view is no longer shown, for example because an ancestor is
     * hidden, it stops the animator instead of requesting more frames.
     */
    private fun onAnimatorUpdate(animation: ValueAnimator) {
        if (isShown) {
            invalidate()
        } else {
            stopAnimation()
        }
    }

    private fun setShimmerColor(@ColorInt color: Int) {
        paint.colorFilter = (PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
        this.shimmerColor = color
    }

    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ShimmerComponent, 0, 0)
        // Defaults are angle 0, 2000 ms, 400 px and 100 px; the typed array is recycled even if a
        // read throws.
        try {
            angle = a.getInteger(R.styleable.ShimmerComponent_shimmer_angle, 0)
            duration = a.getInteger(R.styleable.ShimmerComponent_shimmer_duration, 2000).toLong()
            shimmerWidth = a.getDimensionPixelSize(R.styleable.ShimmerComponent_shimmer_width, 400)
            shimmerHeight = a.getDimensionPixelSize(R.styleable.ShimmerComponent_shimmer_height, 100)
        } finally {
            a.recycle()
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (width > 0 && height > 0) {
            updateShader()
            drawShimmer(canvas)
        } else {
            super.dispatchDraw(canvas)
        }
    }

    private val isAnimating: Boolean
        get() = animator != null && animator!!.isStarted

    private fun drawShimmer(canvas: Canvas) {
        val progress = animator?.animatedValue as? Float
        if (progress == null) {
            super.dispatchDraw(canvas)
            return
        }
        // The offscreen layer limits SRC_ATOP to the children drawn into it, and restore
        // composites the result back onto the canvas.
        canvas.saveLayer(null, null)
        super.dispatchDraw(canvas)
        applyProgress(progress)
        canvas.drawPaint(paint)
        canvas.restore()
    }

    private fun applyProgress(progress: Float) {
        updateMatrix(progress)
        paint.getShader().setLocalMatrix(shaderMatrix)
    }

    private fun updateMatrix(progress: Float) {
        val matrix = Matrix()
        // Progress 0 gives -maxDimension, 0.5 gives 0 and 1 gives +maxDimension; with maxDimension
        // 800, progress 0.25 shifts by -400 px, always along X whatever the angle.
        val translateX = (progress * 2 - 1) * maxDimension
        matrix.setTranslate(translateX, 0f)
        shaderMatrix = matrix
    }

    private fun updateShader() {
        // The guard builds the shader only once per animator run; onSizeChanged stops the animator
        // first so a new width is picked up.
        if (isAnimating || width <= 0 || !isShown) return

        paint.setShader(createGradientShader(width, angle.toDouble(), shimmerWidth, shimmerHeight))
        maxDimension = max(width, height)
        startAnimator()
    }

    private fun createGradientShader(
        width: Int,
        angle: Double,
        direction: Int,
        gradWidth: Int,
    ): Shader {
        val widthF = width.toFloat()
        // With width 800, direction 400 and gradWidth 100 (the callers pass shimmerWidth and
        // shimmerHeight), distanceF is 0.25 and gradWidthF 0.0625, giving stops 0.25, 0.4375,
        // 0.5625 and 0.75: transparent, solid black core, transparent.
        val distanceF = direction / 2.0f / widthF
        val gradWidthF = gradWidth / 2.0f / widthF
        val rad = Math.toRadians(angle)
        // The gradient axis runs one view width from the origin along the angle; angle 0 gives
        // (width, 0), and CLAMP extends the transparent ends beyond it.
        val endX = cos(rad).toFloat() * widthF
        val endY = sin(rad).toFloat() * widthF

        val startColor = Color.TRANSPARENT
        val endColor = Color.BLACK
        val colors = intArrayOf(startColor, endColor, endColor, startColor)
        val positions = floatArrayOf(
            0.5f - distanceF,
            0.5f - gradWidthF,
            0.5f + gradWidthF,
            0.5f + distanceF,
        )

        return LinearGradient(0f, 0f, endX, endY, colors, positions, Shader.TileMode.CLAMP)
    }

    private fun startAnimator() {
        // Only one animator exists at a time; stopAnimation nulls it so a later call can create
        // another.
        if (animator != null) return

        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            this.duration = this@ShimmerComponent.duration
            repeatCount = ValueAnimator.INFINITE

            addUpdateListener { onAnimatorUpdate(it) }
            start()
        }
    }

    private fun stopAnimation() {
        // Listeners are removed first so end(), which jumps to the final value, does not run
        // onAnimatorUpdate again.
        animator?.removeAllUpdateListeners()
        animator?.end()
        animator = null
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        stopAnimation()
        updateShader()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            VISIBLE -> updateShader()
            INVISIBLE, GONE -> {
                // This callback also fires for ancestor changes, so the animator is kept unless
                // the view is no longer shown.
                if (!isShown) {
                    stopAnimation()
                }
            }
        }
    }
}
