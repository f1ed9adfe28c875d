/*
 * Draws a centred horizontal row of count dots, each 4 dp in radius, with the dot at selectedIndex
 * in selectedColor. Changing count or selectedIndex redraws at once, while colour changes take
 * effect at the next draw.
 */
package com.dravetec.components.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dravetec.components.indicator.model.IndicatorPosition

/**
 * Page dots: one per page, the current one drawn in the selected colour.
 */
open class Indicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var count: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var selectedIndex: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    var position: IndicatorPosition = IndicatorPosition.DEFAULT

    var selectedColor: Int = Color.WHITE
    var unselectedColor: Int = 0x80FFFFFF.toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotRadius = 4 * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (count <= 0) return
        val gap = dotRadius * 3
        // Dot centres are three radii apart. Example at density 2: r is 8 and gap is 24, so count
        // 3 gives a total of 64, and a 200 px view draws centres at 76, 100 and 124.
        val total = count * dotRadius * 2 + (count - 1) * (gap - dotRadius * 2)
        var x = (width - total) / 2 + dotRadius
        val y = height / 2f
        for (i in 0 until count) {
            // An index outside 0 until count selects no dot.
            paint.color = if (i == selectedIndex) selectedColor else unselectedColor
            canvas.drawCircle(x, y, dotRadius, paint)
            x += gap
        }
    }
}
