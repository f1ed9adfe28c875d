/*
 * Lets the user swipe a list item away in either direction, with reordering disabled, and hands
 * each completed swipe to SwipeDismissListener. The listener must update the adapter, since this
 * callback does not touch the data.
 */
package com.dravetec.components.list.swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeDismissCallback(
    private val listener: SwipeDismissListener
) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    /**
     * Called once a swipe completes; the direction is not passed on.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        listener.onItemSwiped(viewHolder)
    }

    interface SwipeDismissListener {
        fun onItemSwiped(viewHolder: RecyclerView.ViewHolder)
    }

}
