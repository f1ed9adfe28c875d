/*
 * Draws a copy of the current section's header over the top of a RecyclerView, and slides it up as
 * the next header reaches it. On each onDrawOver pass it asks the HeaderProvider for the header
 * position of the topmost visible item. It then creates and binds a fresh header card and lays it
 * out to the list width. Finally it checks which child sits under the header's bottom edge to
 * choose between a fixed and a pushed draw.
 */
package com.dravetec.components.list.sticky_header

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.card.mobile.BaseMobileCardView
import com.dravetec.components.card.model.BaseMobileCardModel

class StickyHeaderDecoration(
    private val listener: HeaderProvider
) : RecyclerView.ItemDecoration() {

    /**
     * Implement this to provide sticky headers
     */
    interface HeaderProvider {
        fun isHeader(itemPosition: Int): Boolean
        fun findHeaderPosition(itemPosition: Int): Int
        fun bindHeader(view: BaseMobileCardView<out BaseMobileCardModel>?, headerPosition: Int)
        fun createHeaderCard(): BaseMobileCardView<BaseMobileCardModel>
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // Nothing is drawn while the list has no children or the top child has no adapter position
        // yet.
        val topChild = parent.getChildAt(0) ?: return

        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerView = getHeaderView(topChildPosition)
        layoutHeader(parent, headerView)
        val contactPoint = headerView.bottom
        val childInContact = findHeaderAt(parent, contactPoint)

        // When the list is scrolled to its end and a child lies under the header's bottom, drawing
        // is skipped if the header view is attached or that child is itself a header.
        if (!parent.canScrollVertically(1) && childInContact != null && (headerView.isAttachedToWindow || listener.isHeader(parent.getChildAdapterPosition(childInContact)))) {
            return
        }

        // A header under the bottom edge is the next section arriving, so the current header is
        // drawn pushed up.
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            drawPushedHeader(canvas, headerView, childInContact)
        } else {
            drawHeader(canvas, headerView)
        }
    }

    /**
     * A new header view is created and bound on every onDrawOver pass.
     */
    private fun getHeaderView(itemPosition: Int): View {
        val headerPosition = listener.findHeaderPosition(itemPosition)
        val header = listener.createHeaderCard()
        listener.bindHeader(header, headerPosition)
        return header
    }

    private fun layoutHeader(parent: ViewGroup, header: View) {
        // Width is forced to the list width and height is left unspecified, so the header takes
        // its natural height; getChildMeasureSpec then subtracts the list padding.
        var widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        var heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidth: Int = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams.width
        )
        val childHeight: Int = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams.height
        )
        header.measure(
            childWidth,
            childHeight
        )

        // Laid out at the origin; the draw methods position it by translating the canvas.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        c.translate(0f, 0f)
        header.draw(c)
        c.restore()
    }

    /**
     * Returns the first child whose vertical span contains touchY, with top inclusive and bottom
     * exclusive, or null.
     */
    private fun findHeaderAt(parent: RecyclerView, touchY: Int): View? {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > touchY && child.top <= touchY) {
                return child
            }
        }
        return null
    }

    private fun drawPushedHeader(c: Canvas, header: View, newHeader: View) {
        // Shifts the old header so its bottom meets the new header's top: with a 48 px header and
        // the new header's top at 30, dy is -18.
        val dy = newHeader.top - header.height
        c.save()
        c.translate(0f, dy.toFloat())
        header.draw(c)
        c.restore()
    }
}
