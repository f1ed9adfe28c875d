/*
 * Drives a left swipe on list items that reveals a delete button instead of dismissing the item,
 * and reports a tap on that button through SwipeCallbacks. ItemTouchHelper calls onChildDraw,
 * which offsets the item and paints the coloured background and icon. On the first swipe frame it
 * installs a chain of RecyclerView touch listeners: releasing the finger leaves the button
 * showing, and the next finger lift closes it, checking whether the lift landed inside the button.
 * isSwiping and swipeState are shared between these listeners and convertToAbsoluteDirection,
 * which blocks the swipe from completing while the button shows. setup must run first, since
 * context, styling, listener and icon are only set there.
 */
package com.dravetec.components.list.swipe

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.ComponentDimens
import com.dravetec.components.ComponentDrawables
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject
import kotlin.math.roundToInt

class SwipeActionCallback : ItemTouchHelper.Callback(), AppKoinComponent {

    /**
     * Resolved lazily through Koin and first read in setup.
     */
    private val themeStyles: StylingManager by inject()

    private val backgroundPaint: Paint = Paint()
    private var deleteIcon: Bitmap? = null
    private var currentViewHolder: RecyclerView.ViewHolder? = null
    private var swipeState: SwipeState = SwipeState.GONE
    private var isSwiping = false
    private var styleSection: ButtonStyle? = null
    private var styling: StyleEntity? = null
    /**
     * Hit area of the revealed button, set only while swipeState is RIGHT_VISIBLE.
     */
    private var swipeRect: RectF? = null
    private var context: Context? = null
    private var listener: SwipeCallbacks? = null

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only left swipes are allowed, and dragging is disabled.
        return makeMovementFlags(0, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swipe actions are handled by the touch listeners set from onChildDraw
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // Returning 0 leaves ItemTouchHelper with no swipe direction, so the swipe never completes
        // and onSwiped is not reached. isSwiping stays true while the button is still showing.
        if (isSwiping) {
            isSwiping = swipeState != SwipeState.GONE
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun onChildDraw(
        canvas: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        // When the listener reports the item as not highlighted, nothing is drawn. With no
        // listener the comparison is false, so drawing goes on.
        if (listener?.isItemHighlighted(viewHolder.bindingAdapterPosition) == false) {
            return
        }
        // The item is translated further left by the button width: with dX -100 and a width of 80,
        // the view moves by -180.
        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            dX - getIconWidth(),
            dY,
            actionState,
            isCurrentlyActive
        )
        drawBackground(canvas, viewHolder, dX)

        // Installs the release listener only while no button is showing, so an open button keeps
        // the listener chain already in place.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && swipeState == SwipeState.GONE) {
            setReleaseTouchListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
        currentViewHolder = viewHolder
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setReleaseTouchListener(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Every listener in the chain returns false, so the RecyclerView and ItemTouchHelper still
        // receive the events.
        recyclerView.setOnTouchListener { _, event ->
            val isTouchReleased = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
            // Set on release so that the following convertToAbsoluteDirection call keeps the item
            // from being swiped away.
            isSwiping = isTouchReleased
            if (isTouchReleased) {
                swipeState = SwipeState.RIGHT_VISIBLE
                if (swipeState != SwipeState.GONE) {
                    setSwipeTouchListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                    // Children are made unclickable while the button is open, so a tap closes it
                    // instead of clicking a card.
                    setChildrenClickable(recyclerView, false)
                }
            }
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setSwipeTouchListener(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Any event switches to the drag listener, which then waits for the next finger lift.
        recyclerView.setOnTouchListener { _, _ ->
            setDragTouchListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setDragTouchListener(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        recyclerView.setOnTouchListener { _, event ->
            val isTouchUp = event.action == MotionEvent.ACTION_UP
            if (isTouchUp) {
                // Redraws the item at zero offset before the state is reset.
                super.onChildDraw(canvas, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive)
                // A listener that does nothing replaces this one, ending the chain until the next
                // swipe starts.
                recyclerView.setOnTouchListener { _, _ -> false }
                setChildrenClickable(recyclerView, true)
                isSwiping = false

                if (swipeRect?.contains(event.x, event.y) == true && swipeState == SwipeState.RIGHT_VISIBLE) {
                    // When the user taps on the delete button
                    listener?.onItemClick(viewHolder.adapterPosition)
                }
                swipeState = SwipeState.GONE
                // Asks the adapter to rebind the item so it is redrawn after the state reset.
                recyclerView.adapter?.notifyItemChanged(viewHolder.adapterPosition)
                currentViewHolder = null
            }
            false
        }
    }

    private fun setChildrenClickable(recyclerView: RecyclerView, isClickable: Boolean) {
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).isClickable = isClickable
        }
    }

    private fun drawBackground(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float) {
        val itemView = viewHolder.itemView
        // The rectangle spans leftwards from the item's right edge by the button width plus the
        // swipe distance: with right 1080, width 80 and dX -100, it starts at 900.
        val rect = RectF(
            itemView.right.toFloat() - getIconWidth() + dX,
            itemView.top.toFloat(),
            itemView.right.toFloat(),
            itemView.bottom.toFloat()
        )

        backgroundPaint.color = getBackgroundColor()
        canvas.drawRoundRect(rect, 0f, 0f, backgroundPaint)

        drawDeleteIcon(canvas, itemView)

        // Cleared on every draw, so a closed button can never be hit.
        swipeRect = null
        if (swipeState == SwipeState.RIGHT_VISIBLE) {
            swipeRect = rect
        }
    }

    /**
     * Red is used when setup found no swipe button style.
     */
    private fun getBackgroundColor() = styleSection?.normal?.background ?: Color.RED

    /**
     * Centres the icon in the button column and vertically in the item. The rectangle extends
     * iconSize on each side, so the bitmap is drawn at twice that size. With right 1080, width 80,
     * top 0, bottom 200 and size 24, the rectangle is 1016, 76, 1064, 124.
     */
    private fun drawDeleteIcon(canvas: Canvas, itemView: View) {
        val iconHorizontalMargin = getIconWidth() / 2
        val iconVerticalMargin = (itemView.bottom - itemView.top) / 2
        val iconRight = (itemView.right - iconHorizontalMargin).toInt()
        val iconBottom = itemView.bottom - iconVerticalMargin
        val iconSize = getIconSize()
        val iconRect = Rect(iconRight - iconSize, iconBottom - iconSize, iconRight + iconSize, iconBottom + iconSize)

        deleteIcon?.let {
            // A recycled bitmap cannot be drawn, so it is skipped.
            if (!it.isRecycled) {
                canvas.drawBitmap(it, null, iconRect, null)
            }
        }
    }

    /**
     * Repaints the background and icon of the last swiped item at zero offset, for callers that
     * draw outside onChildDraw.
     */
    fun drawCurrent(canvas: Canvas) {
        (currentViewHolder)?.let { drawBackground(canvas, it, 0f) }
    }

    private fun getIconWidth(): Float {
        // Before setup the context is null and the width is 0, so there is no extra offset and no
        // background area.
        var width = context?.resources?.getDimension(ComponentDimens.swipeActionWidth) ?: 0f
        // A width from the styling takes precedence over the default dimension
        styling?.resolveStyle(context)?.width?.let { width = it }
        return width
    }

    private fun getIconSize(): Int {
        // Before setup this is 0, so the icon rectangle collapses to a point.
        var size = context?.resources?.getDimension(ComponentDimens.swipeIconSize)?.roundToInt() ?: 0
        // An icon size from the styling takes precedence over the default dimension
        styling?.resolveStyle(context)?.height?.let { size = it.roundToInt() }
        return size
    }

    /**
     * Must run before the first swipe; the button style and icon are looked up only here.
     */
    fun setup(context: Context, callbacks: SwipeCallbacks?, styling: StyleEntity?) {
        this.context = context
        this.listener = callbacks
        this.styling = styling
        this.styleSection = themeStyles.getButtonStyle(BUTTON_TYPE_SWIPE)
        deleteIcon = loadBitmap(context, ComponentDrawables.swipeDeleteIcon)
    }

    private fun loadBitmap(context: Context?, resId: Int): Bitmap? {
        val drawable = context?.let { ContextCompat.getDrawable(it, resId) }
        // The drawable is rasterised at its intrinsic size, which must be positive because
        // createBitmap rejects zero or negative dimensions.
        val bitmap = drawable?.let { Bitmap.createBitmap(it.intrinsicWidth, it.intrinsicHeight, Bitmap.Config.ARGB_8888) }
        val canvas = bitmap?.let { Canvas(it) }

        canvas?.let {
            drawable?.setBounds(0, 0, it.width, it.height)
        }
        canvas?.let {
            drawable?.draw(it)
        }

        return bitmap
    }

    private companion object {
        /**
         * Key used to look up the swipe background style in StylingManager.
         */
        const val BUTTON_TYPE_SWIPE = "swipe_background"
    }

}
