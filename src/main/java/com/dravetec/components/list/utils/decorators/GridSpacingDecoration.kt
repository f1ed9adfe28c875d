package com.dravetec.components.list.utils.decorators

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing in a grid of spanCount columns: spacing px between rows, halfSpacing px on each side
 * of a column. With includeEdge the grid's outer edges are spaced too.
 */
class GridSpacingDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val halfSpacing: Int,
    private val includeEdge: Boolean,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) return
        val column = position % spanCount
        if (includeEdge) {
            outRect.left = halfSpacing
            outRect.right = halfSpacing
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = if (column == 0) 0 else halfSpacing
            outRect.right = if (column == spanCount - 1) 0 else halfSpacing
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
