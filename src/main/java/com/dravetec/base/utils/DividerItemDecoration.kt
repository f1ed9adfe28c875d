/*
 * Adds divider space and drawing to a RecyclerView for only the listed adapter positions. The axis
 * comes from the orientation passed in, not from the layout manager. getItemOffsets reserves the
 * room and onDraw paints the drawable into it, both matching children through
 * getChildAdapterPosition.
 */
package com.dravetec.base.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the divider at the given positions only. In vertical lists it sits under each listed item;
 * in horizontal lists it sits at the listed item's right edge, while every item reserves the
 * divider's width.
 */
class DividerItemDecoration(
    private val divider: Drawable,
    private val dividerPositions: List<Int>,
    private val orientation: Int
) : RecyclerView.ItemDecoration() {

    private val dividerBounds = Rect()

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Nothing is drawn until a layout manager is set, and orientation values other than the
        // two constants draw nothing.
        if (parent.layoutManager != null) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawHorizontalDividers(canvas, parent)
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                drawVerticalDividers(canvas, parent)
            }
        }
    }

    private fun drawVerticalDividers(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val top: Int
        val bottom: Int

        // With clipToPadding on, dividers span only the padded area and are clipped to it, in the
        // same way as the children.
        if (parent.clipToPadding) {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            canvas.clipRect(
                parent.paddingLeft, top,
                parent.width - parent.paddingRight, bottom
            )
        } else {
            top = 0
            bottom = parent.height
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            // Children whose adapter position is unknown (RecyclerView.NO_POSITION) are skipped
            // unless that value is in the list.
            if (!dividerPositions.contains(parent.getChildAdapterPosition(child))) continue
            parent.getDecoratedBoundsWithMargins(child, dividerBounds)
            // Adding the child's translation keeps the divider with an item that is animating; for
            // example, decorated right 300 and divider width 2 give bounds 298 to 300.
            val right: Int = dividerBounds.right + Math.round(child.translationX)
            val left: Int = right - divider.intrinsicWidth
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }


    private fun drawHorizontalDividers(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        var left: Int
        val right: Int

        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left, parent.paddingTop, right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (!dividerPositions.contains(parent.getChildAdapterPosition(child))) continue
            parent.getDecoratedBoundsWithMargins(child, dividerBounds)
            // The divider fills the bottom intrinsicHeight pixels of the decorated bounds, which
            // getItemOffsets reserved under listed items.
            val bottom: Int = dividerBounds.bottom + Math.round(child.translationY)
            val top = bottom - divider.intrinsicHeight
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Example: positions [2] give item 2 a bottom offset equal to the divider height, and
            // the other items get none.
            outRect.set(0, 0, 0, if (dividerPositions.contains(itemPosition)) divider.intrinsicHeight else 0)
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, divider.intrinsicWidth, 0)
        }
    }
}
