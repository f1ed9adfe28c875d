package com.dravetec.components.decorator

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space between a list's items, in px: horizontalSpace between neighbours in a row and
 * verticalSpace between rows. With includeEdge the first item is spaced from the list's edge too.
 * A space given for an orientation sets the gap along that orientation only.
 */
class SpacingDecoration(
    private val horizontalSpace: Int = 0,
    private val verticalSpace: Int = 0,
    private val includeEdge: Boolean = false,
    private val orientation: Int = LinearLayoutManager.VERTICAL,
    private val space: Int? = null,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val first = position == 0
        if (space != null) {
            val gap = if (first && !includeEdge) 0 else space
            if (orientation == LinearLayoutManager.HORIZONTAL) outRect.left = gap else outRect.top = gap
            return
        }
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == LinearLayoutManager.HORIZONTAL
        if (horizontal) {
            outRect.left = if (first && !includeEdge) 0 else horizontalSpace
            outRect.top = verticalSpace
        } else {
            outRect.top = if (first && !includeEdge) 0 else verticalSpace
            outRect.left = horizontalSpace
            outRect.right = horizontalSpace
        }
    }
}

/**
 * Spacing for a shimmer list: spacingLeftRight on both sides of each item and spacingTop above it.
 */
class SpacingItemDecoration(
    private val spacingLeftRight: Int,
    private val spacingTop: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = spacingLeftRight
        outRect.right = spacingLeftRight
        outRect.top = if (position == 0 && !includeEdge) 0 else spacingTop
    }
}

/**
 * Draws a separator of borderSize px in color under each item, or above it with drawOnTop.
 */
class BackgroundDecoration(
    private val color: Drawable,
    private val borderSize: Int,
    private val drawOnTop: Boolean = false,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (drawOnTop) outRect.top = borderSize else outRect.bottom = borderSize
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val top = if (drawOnTop) child.top - borderSize else child.bottom
            color.setBounds(child.left, top, child.right, top + borderSize)
            color.draw(c)
        }
    }
}
