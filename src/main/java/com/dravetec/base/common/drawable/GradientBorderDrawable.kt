/*
 * Draws the outline of a rectangle or rounded rectangle, with the stroke colored by a diagonal
 * linear gradient and an optional shadow. The constructor sets up the paint and the color list.
 * Each bounds change rebuilds the inset rectangle, the shader and the path, and draw only strokes
 * that path.
 */
package com.dravetec.base.common.drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import com.dravetec.core.styling.model.entity.BorderStyle
import com.dravetec.core.styling.model.entity.ShadowStyle
import kotlin.math.cos
import kotlin.math.sin

class GradientBorderDrawable(
    strokeWidth: Float,
    gradient: BorderStyle,
    private val cornerRadii: FloatArray?,
    private val shadow: ShadowStyle?
) : Drawable() {
    private val paint = Paint()
    private val rect = RectF()
    private var gradientColors: IntArray = intArrayOf()
    private var path = Path()

    init {
        setupPaint(strokeWidth)
        gradientColors = resolveColors(gradient)
    }

    private fun setupPaint(strokeWidth: Float) {
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
    }

    private fun resolveColors(gradient: BorderStyle): IntArray {
        val colors = mutableListOf<Int>()
        // Only the colors that are present go in, in start, center, end order; with null positions
        // LinearGradient spreads them evenly.
        gradient.startColor?.toInt()?.let { colors.add(it) }

        gradient.centerColor?.toInt()?.let {
            colors.add(it)
        }
        gradient.endColor?.toInt()?.let {
            colors.add(it)
        }

        return colors.toIntArray()
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        // The stroke is centered on the path, so insetting by half its width keeps it inside the
        // bounds; for example, stroke 4 gives inset 2.
        val inset = paint.strokeWidth / 2f
        rect.set(bounds.left + inset, bounds.top + inset, bounds.right - inset, bounds.bottom - inset)
        updateShader()
        path = Path()
        cornerRadii?.also { radii ->
            path.addRoundRect(rect, radii, Path.Direction.CW)
        } ?: path.addRect(rect, Path.Direction.CW)
        applyShadow()
    }

    private fun updateShader() {
        val diagonalPoint = diagonalPoint()
        // The gradient starts at the canvas origin, not at the rectangle's corner, and CLAMP
        // repeats the end colors beyond the two points.
        paint.shader = LinearGradient(0f, 0f, diagonalPoint.x, diagonalPoint.y, gradientColors, null, Shader.TileMode.CLAMP)
    }

    private fun diagonalPoint(): PointF {
        val angle = 45.0
        // For a 200x100 rectangle the end point is about (141.4, 70.7), because cos and sin of 45°
        // are both about 0.707.
        val x = (rect.width() * cos(Math.toRadians(angle)))
        val y = (rect.height() * sin(Math.toRadians(angle)))
        return PointF(x.toFloat(), y.toFloat())
    }

    private fun applyShadow() {
        shadow?.also {
            val dx = it.offsetX?.toFloat() ?: 0f
            val dy = it.offsetY?.toFloat() ?: 0f
            val color = it.color?.toInt() ?: 0
            // The blur radius is fixed at 8; missing offsets default to 0 and a missing color to
            // 0.
            paint.setShadowLayer(8f, dx, dy, color)
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }
}
