package com.dravetec.components.helpers.blur

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Shows the screen behind it blurred by blurRadius (in px); at 0 it draws nothing. The content
 * behind is drawn at a quarter of the size and box-blurred before each drawing of the window (its
 * pre-draw) but the redraw that shows a new capture, outside the draw pass: drawing the root inside
 * this view's own draw would run its ancestors' dispatchDraw again within itself.
 */
class RealtimeBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    var blurRadius: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var capturing = false

    override fun draw(canvas: Canvas) {
        // While the content behind is captured, this view leaves itself out of the picture.
        if (!capturing) super.draw(canvas)
    }

    private var blurred: Bitmap? = null
    private var redrawQueued = false

    private val capture = ViewTreeObserver.OnPreDrawListener {
        // The frame that draws a new capture keeps it, so a capture's own redraw does not capture again.
        if (redrawQueued) {
            redrawQueued = false
            return@OnPreDrawListener true
        }
        blurred?.let {
            it.recycle()
            invalidate()
        }
        blurred = null
        if (blurRadius <= 0f || width == 0 || height == 0 || !isShown) return@OnPreDrawListener true
        val bitmap = Bitmap.createBitmap(ceil(width / DOWNSAMPLE).toInt(), ceil(height / DOWNSAMPLE).toInt(), Bitmap.Config.ARGB_8888)
        val own = IntArray(2).also(::getLocationInWindow)
        val root = IntArray(2).also(rootView::getLocationInWindow)
        Canvas(bitmap).apply {
            scale(1 / DOWNSAMPLE, 1 / DOWNSAMPLE)
            translate((root[0] - own[0]).toFloat(), (root[1] - own[1]).toFloat())
            capturing = true
            try {
                rootView.draw(this)
            } finally {
                capturing = false
            }
        }
        boxBlur(bitmap, (blurRadius / DOWNSAMPLE).roundToInt().coerceAtLeast(1))
        blurred = bitmap
        redrawQueued = true
        invalidate()
        true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(capture)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(capture)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        blurred?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), paint) }
    }

    /** One horizontal and one vertical pass of a box blur of the given radius. */
    private fun boxBlur(bitmap: Bitmap, radius: Int) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val out = IntArray(w * h)
        fun pass(count: Int, length: Int, index: (Int, Int) -> Int, src: IntArray, dst: IntArray) {
            for (line in 0 until count) for (i in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in (i - radius).coerceAtLeast(0)..(i + radius).coerceAtMost(length - 1)) {
                    val c = src[index(line, k)]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                dst[index(line, i)] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
        pass(h, w, { y, x -> y * w + x }, pixels, out)
        pass(w, h, { x, y -> y * w + x }, out, pixels)
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }

    private companion object {
        const val DOWNSAMPLE = 4f
    }
}
