package com.dravetec.base.extensions

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import com.dravetec.core.styling.model.entity.BorderStyle

/**
 * Backgrounds drawn from a style state: solid fills, borders, gradients, underlines and side lines.
 * Sizes passed as "px" are already converted; the others are dp. A null colour is transparent.
 */

private fun View.dp(value: Number?): Float = (value?.toFloat() ?: 0f) * resources.displayMetrics.density

/** "oval", "circle", "line" and "ring" name their shape; anything else is a rectangle. */
fun String?.toShapeType(): Int = when (this?.lowercase()) {
    "oval", "circle" -> GradientDrawable.OVAL
    "line" -> GradientDrawable.LINE
    "ring" -> GradientDrawable.RING
    else -> GradientDrawable.RECTANGLE
}

fun String?.toDrawableShape(): Int = toShapeType()

fun resolveShape(shape: String?): Int = shape.toShapeType()

/**
 * Corner radii in px for the four corners; a corner flag set to false keeps that corner square, a
 * null flag rounds it.
 */
fun buildCornerRadii(
    radiusPx: Float,
    leftTop: Boolean? = null,
    rightTop: Boolean? = null,
    rightBottom: Boolean? = null,
    leftBottom: Boolean? = null,
): FloatArray {
    fun r(flag: Boolean?) = if (flag == false) 0f else radiusPx
    return floatArrayOf(
        r(leftTop), r(leftTop), r(rightTop), r(rightTop),
        r(rightBottom), r(rightBottom), r(leftBottom), r(leftBottom),
    )
}

private fun shape(
    shapeType: Int,
    radiusPx: Float,
    corners: List<Boolean?> = listOf(null, null, null, null),
) = GradientDrawable().apply {
    shape = shapeType
    if (shapeType == GradientDrawable.RECTANGLE) {
        cornerRadii = buildCornerRadii(radiusPx, corners[0], corners[1], corners[2], corners[3])
    }
}

private fun GradientDrawable.gradient(gradient: BorderStyle?, fallback: GradientDrawable.Orientation) {
    val start = gradient?.startColor?.toInt()
    val center = gradient?.centerColor?.toInt()
    val end = gradient?.endColor?.toInt() ?: 0
    orientation = gradient?.orientation ?: fallback
    colors = if (start != null && center != null) intArrayOf(start, center, end) else intArrayOf(start ?: center ?: 0, end)
}

/** Solid fill; radius in dp. */
fun View.applySolidFill(color: Int, corners: Number?, shapeType: Int) {
    background = shape(shapeType, dp(corners)).apply { setColor(color) }
}

fun View.setSolidBackground(color: Int, cornerRadius: Number?, shapeType: Int) = applySolidFill(color, cornerRadius, shapeType)

/** Solid fill; radius in px, with per-corner flags. */
fun setSolidBackground(
    view: View, color: Int, radiusPx: Number?, shapeType: Int,
    leftTop: Boolean? = null, rightTop: Boolean? = null, rightBottom: Boolean? = null, leftBottom: Boolean? = null,
) {
    view.background = shape(shapeType, radiusPx?.toFloat() ?: 0f, listOf(leftTop, rightTop, rightBottom, leftBottom))
        .apply { setColor(color) }
}

/** Border only; width and radius in dp. */
fun View.applyBorder(strokeWidth: Number? = null, strokeColor: Number? = null, cornerRadius: Number? = null, shapeType: Int = GradientDrawable.RECTANGLE) {
    background = shape(shapeType, dp(cornerRadius)).apply {
        setColor(0)
        setStroke(dp(strokeWidth).toInt(), strokeColor?.toInt() ?: 0)
    }
}

/** A horizontal gradient border of the given width in dp, from startColor to endColor. */
fun View.applyBorder(startColor: Int, endColor: Int, width: Int) {
    val border = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
    val bottom = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(startColor, endColor))
    val left = GradientDrawable().apply { setColor(startColor) }
    val right = GradientDrawable().apply { setColor(endColor) }
    val inset = dp(width).toInt()
    background = LayerDrawable(arrayOf<Drawable>(border, bottom, left, right)).apply {
        setLayerGravity(0, android.view.Gravity.TOP or android.view.Gravity.FILL_HORIZONTAL)
        setLayerHeight(0, inset)
        setLayerGravity(1, android.view.Gravity.BOTTOM or android.view.Gravity.FILL_HORIZONTAL)
        setLayerHeight(1, inset)
        setLayerGravity(2, android.view.Gravity.LEFT or android.view.Gravity.FILL_VERTICAL)
        setLayerWidth(2, inset)
        setLayerGravity(3, android.view.Gravity.RIGHT or android.view.Gravity.FILL_VERTICAL)
        setLayerWidth(3, inset)
    }
}

fun View.setBorderBackground(strokeWidth: Number?, strokeColor: Number?, cornerRadius: Number?, shapeType: Int) =
    applyBorder(strokeWidth, strokeColor, cornerRadius, shapeType)

/** Border only; width and radius in px, with per-corner flags. */
fun setBorderBackground(
    view: View, strokeWidthPx: Number?, strokeColor: Number?, radiusPx: Number?, shapeType: Int,
    leftTop: Boolean? = null, rightTop: Boolean? = null, rightBottom: Boolean? = null, leftBottom: Boolean? = null,
) {
    view.background = shape(shapeType, radiusPx?.toFloat() ?: 0f, listOf(leftTop, rightTop, rightBottom, leftBottom)).apply {
        setColor(0)
        setStroke(strokeWidthPx?.toInt() ?: 0, strokeColor?.toInt() ?: 0)
    }
}

/** Fill with a border (or a gradient border when one is given); sizes in dp. */
fun View.applySolidBorder(
    color: Int, corners: Number?, shapeType: Int, strokeWidth: Number?, strokeColor: Number?, gradient: BorderStyle? = null,
) {
    val fill = shape(shapeType, dp(corners)).apply { setColor(color) }
    if (gradient == null) {
        fill.setStroke(dp(strokeWidth).toInt(), strokeColor?.toInt() ?: 0)
        background = fill
        return
    }
    val border = shape(shapeType, dp(corners)).apply { gradient(gradient, GradientDrawable.Orientation.LEFT_RIGHT) }
    val inset = dp(strokeWidth).toInt()
    background = LayerDrawable(arrayOf<Drawable>(border, fill)).apply { setLayerInset(1, inset, inset, inset, inset) }
}

fun View.setSolidWithBorderBackground(color: Int, cornerRadius: Number?, shapeType: Int, strokeWidth: Number?, strokeColor: Number?) =
    applySolidBorder(color, cornerRadius, shapeType, strokeWidth, strokeColor)

/** Fill with a border; sizes in px, with per-corner flags. */
fun setSolidWithBorderBackground(
    view: View, color: Int, radiusPx: Number?, shapeType: Int, strokeWidthPx: Number?, strokeColor: Number?,
    leftTop: Boolean? = null, rightTop: Boolean? = null, rightBottom: Boolean? = null, leftBottom: Boolean? = null,
) {
    view.background = shape(shapeType, radiusPx?.toFloat() ?: 0f, listOf(leftTop, rightTop, rightBottom, leftBottom)).apply {
        setColor(color)
        setStroke(strokeWidthPx?.toInt() ?: 0, strokeColor?.toInt() ?: 0)
    }
}

/** Gradient fill with a border; sizes in px, with per-corner flags. */
fun setGradientWithBorderBackground(
    view: View, gradient: BorderStyle?, radiusPx: Number?, shapeType: Int, strokeWidthPx: Number?, strokeColor: Number?,
    leftTop: Boolean? = null, rightTop: Boolean? = null, rightBottom: Boolean? = null, leftBottom: Boolean? = null,
) {
    view.background = shape(shapeType, radiusPx?.toFloat() ?: 0f, listOf(leftTop, rightTop, rightBottom, leftBottom)).apply {
        gradient(gradient, GradientDrawable.Orientation.LEFT_RIGHT)
        setStroke(strokeWidthPx?.toInt() ?: 0, strokeColor?.toInt() ?: 0)
    }
}

fun View.applySolidGradient2(color1: Int, color2: Int, orientation: GradientDrawable.Orientation) {
    background = GradientDrawable(orientation, intArrayOf(color1, color2))
}

fun View.applySolidGradient3(color1: Int, color2: Int, color3: Int, orientation: GradientDrawable.Orientation) {
    background = GradientDrawable(orientation, intArrayOf(color1, color2, color3))
}

fun View.setGradientBackground(startColor: Int, centerColor: Int, endColor: Int, orientation: GradientDrawable.Orientation) {
    background = GradientDrawable(orientation, intArrayOf(startColor, centerColor, endColor))
}

/** A line of strokeWidth dp along the bottom edge only; extraPadding dp is added below the text. */
fun View.applyUnderlineDefault(extraPadding: Int?, strokeWidth: Number?, strokeColor: Number?) {
    val width = dp(strokeWidth).toInt()
    val line = GradientDrawable().apply {
        setColor(0)
        setStroke(width, strokeColor?.toInt() ?: 0)
    }
    background = LayerDrawable(arrayOf<Drawable>(line)).apply { setLayerInset(0, -width, -width, -width, 0) }
    extraPadding?.let { setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + dp(it).toInt()) }
}

fun View.setUnderlineBackground(extraPadding: Int?, strokeWidth: Number?, strokeColor: Number?) =
    applyUnderlineDefault(extraPadding, strokeWidth, strokeColor)

@JvmName("setUnderlineBackgroundOf")
fun setUnderlineBackground(view: View, extraPadding: Int?, strokeWidth: Number?, strokeColor: Number?) =
    view.applyUnderlineDefault(extraPadding, strokeWidth, strokeColor)

/** A gradient line of strokeWidth dp along the bottom edge. */
fun View.applyUnderlineStroke(strokeWidth: Number, gradient: BorderStyle) {
    val line = GradientDrawable().apply { gradient(gradient, GradientDrawable.Orientation.LEFT_RIGHT) }
    val height = dp(strokeWidth).toInt()
    background = LayerDrawable(arrayOf<Drawable>(line)).apply {
        setLayerGravity(0, android.view.Gravity.BOTTOM or android.view.Gravity.FILL_HORIZONTAL)
        setLayerHeight(0, height)
    }
}

/** A line of strokeWidth dp along the start edge. */
fun View.applyLeftSideline(strokeWidth: Number?, strokeColor: Number?) {
    val line = GradientDrawable().apply { setColor(strokeColor?.toInt() ?: 0) }
    background = LayerDrawable(arrayOf<Drawable>(line)).apply {
        setLayerGravity(0, android.view.Gravity.START or android.view.Gravity.FILL_VERTICAL)
        setLayerWidth(0, dp(strokeWidth).toInt())
    }
}

fun View.setLeftSidelineBackground(strokeWidth: Number?, strokeColor: Number?) = applyLeftSideline(strokeWidth, strokeColor)

/** A rounded outline: stroke width and corner radius in dp. */
fun View.setBackgroundStyle(width: Int, color: Int, radius: Int) {
    background = GradientDrawable().apply {
        setStroke(dp(width).toInt(), color)
        cornerRadius = dp(radius)
    }
}

/** The button style's normal state as the view's background: fill, corners, shape and stroke. */
fun View.applyButtonStyle(style: com.dravetec.core.styling.model.entity.ButtonStyle) {
    val state = style.normal ?: return
    background = GradientDrawable().apply {
        shape = state.shape.toShapeType()
        state.background?.let { setColor(it) }
        cornerRadii = buildCornerRadii(
            dp(state.cornerRadius),
            state.cornerLeftTop, state.cornerRightTop, state.cornerRightBottom, state.cornerLeftBottom,
        )
        state.strokeColor?.let { if (state.strokeWidth != null) setStroke(dp(state.strokeWidth).toInt(), it) }
    }
}

/** A shape name as the shape type of a drawable. */
fun String?.toCorners(): Int = toShapeType()

/** A solid fill with one corner radius in dp; a null colour leaves the background alone. */
fun View.applyBackground(bgColorString: Int?, cornerRadius: Float?, corner: Int) {
    bgColorString ?: return
    applySolidFill(bgColorString, cornerRadius, corner)
}

/** Corner radii in px for the four corners, null when there is no radius. */
fun toCornerRadii(radius: Float?, topStart: Boolean?, topEnd: Boolean?, bottomEnd: Boolean?, bottomStart: Boolean?): FloatArray? =
    radius?.let { buildCornerRadii(it, topStart, topEnd, bottomEnd, bottomStart) }

/** A rounded solid label behind the text; the radius is in dp. */
fun android.widget.TextView.applyTextAppearance(backgroundColor: Int, cornerRadius: Float?) =
    applySolidFill(backgroundColor, cornerRadius, GradientDrawable.RECTANGLE)

/** Padding in dp on the start, top and end sides; the bottom keeps its padding. */
fun View.setOverlayPadding(left: Int, top: Int, right: Int) =
    setPaddingRelative(dp(left).toInt(), dp(top).toInt(), dp(right).toInt(), paddingBottom)
/** A top-to-bottom gradient through the three colours as the view's background. */
fun View.applyGradient(startColor: Int, centerColor: Int, endColor: Int) {
    background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, centerColor, endColor))
}

/** A focus border: the gradient's start and end colours when the state has both, else the solid stroke; width in dp. */
fun View.updateBorderAppearance(strokeWidth: Number?, strokeColor: Number?, gradientStyle: BorderStyle?) {
    val start = gradientStyle?.startColor
    val end = gradientStyle?.endColor
    if (start != null && end != null) applyBorder(start, end, strokeWidth?.toInt() ?: 0) else applyBorder(strokeWidth, strokeColor)
}

/** A filled, stroked shape; border width and corner radius in dp. */
fun View.createShapeDrawable(backgroundColor: Int, borderWidth: Float, borderColor: Int, shapeType: Int, cornerRadius: Float): Drawable =
    shape(shapeType, dp(cornerRadius)).apply {
        setColor(backgroundColor)
        setStroke(dp(borderWidth).toInt(), borderColor)
    }
