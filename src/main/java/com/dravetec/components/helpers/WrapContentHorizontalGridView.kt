/*
 * Sizes a horizontal leanback grid to the height of its content. onMeasure measures each current
 * child with an unbounded height. It then passes the tallest child plus the vertical padding as an
 * exact height to the grid's own measure.
 */
package com.dravetec.components.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.leanback.widget.HorizontalGridView

/**
 * A HorizontalGridView whose height wraps its tallest row item instead of filling the parent.
 */
open class WrapContentHorizontalGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalGridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var tallest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            tallest = maxOf(tallest, child.measuredHeight)
        }
        // Example: children of 120 and 150 px with padding 8 and 8 give exactly 166. With no
        // children, or only zero-height ones, the parent's spec is kept.
        val spec = if (tallest > 0) {
            View.MeasureSpec.makeMeasureSpec(tallest + paddingTop + paddingBottom, View.MeasureSpec.EXACTLY)
        } else {
            heightSpec
        }
        super.onMeasure(widthSpec, spec)
    }
}
