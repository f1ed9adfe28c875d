/*
 * Draws a bar split into three coloured rectangles, each the view's full height. bind stores the
 * style and model and takes the three colours from the style's normal gradient, falling back to
 * yellow, blue and green. It also registers a one-shot global-layout listener. Once the view has a
 * width, that listener turns the section percentages into two x boundaries and invalidates, so
 * onDraw repaints with them. Until that first layout after bind, both boundaries are 0, so the
 * whole bar draws in the third colour.
 */
package com.dravetec.components.sections_bar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import com.dravetec.components.sections_bar.model.SectionModel
import com.dravetec.components.sections_bar.model.SectionsBarModel
import com.dravetec.core.styling.model.entity.ButtonStyle

class SectionsBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint: Paint = Paint()
    /**
     * Pixel x positions where the first and second sections end. The third section always runs
     * from secondBoundary to the right edge.
     */
    private var firstBoundary: Float = 0f
    private var secondBoundary: Float = 0f

    private var firstColor: Int = Color.YELLOW
    private var secondColor: Int = Color.BLUE
    private var thirdColor: Int = Color.GREEN

    private var style: ButtonStyle? = null
    private var model: SectionsBarModel? = null

    /**
     * Converts a percentage of the current width to pixels; for example, 25 percent of a 400-pixel
     * view gives 100. A null section measures 0, which collapses that section.
     */
    private fun measureSection(section: SectionModel?): Float =
            section?.let { it.percentage * width / 100 } ?: 0f

    private fun drawSections(canvas: Canvas) {
        // First section
        drawSection(canvas, 0f, 0f, firstBoundary, height.toFloat(), firstColor)
        // Second Section
        drawSection(canvas, firstBoundary, 0f, secondBoundary, height.toFloat(), secondColor)
        // Third Section
        drawSection(canvas, secondBoundary, 0f, width.toFloat(), height.toFloat(), thirdColor)
    }

    private fun drawSection(
            canvas: Canvas,
            left: Float,
            top: Float,
            right: Float,
            bottom: Float,
            color: Int
    ) {
        paint.color = color
        setLayerType(LAYER_TYPE_SOFTWARE, paint)
        canvas.drawRect(left, top, right, bottom, paint)
    }

    override fun onDraw(canvas: Canvas) {
        drawSections(canvas)
    }

    fun bind(style: ButtonStyle?, model: SectionsBarModel?) {
        this.style = style
        this.model = model
        firstColor = style?.normal?.gradient?.startColor ?: Color.YELLOW
        secondColor = style?.normal?.gradient?.centerColor ?: Color.BLUE
        thirdColor = style?.normal?.gradient?.endColor ?: Color.GREEN
        viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removes itself first, so the boundaries are computed only once, on the
                        // first layout after bind. Section 3 is never measured; it simply fills
                        // the remaining width.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        firstBoundary = measureSection(model?.section1)
                        secondBoundary = firstBoundary + measureSection(model?.section2)
                        invalidate()
                    }
                }
        )
    }
}
