/*
 * Keeps one selected adapter position for a paging list and mirrors it onto each row's activated
 * state. Rows bind through bindItem or through the holder's bindSelection. bindSelection reads
 * getSelectedPosition and, when single selection is asked for, moves the selection through
 * setSelectedPosition. The attached RecyclerView is kept so that setSelectedPosition can skip
 * change notifications while a layout pass is running.
 */
package com.dravetec.base.utils

import android.view.View
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * An abstract paging adapter that supports selection.
 * Extend this and use this when managing multiple selectable items in general
 */
abstract class SelectablePagingAdapter<T : Any, VH : SelectablePagingAdapter.SelectableViewHolder<*>>(
    private var selectedPosition: Int = RecyclerView.NO_POSITION,
    diffCallback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, VH>(diffCallback) {

    private var selectionEnabled: Boolean = false
        fun setSelectionEnabled(enableSelection: Boolean) { selectionEnabled = enableSelection }

    /**
     * Set in onAttachedToRecyclerView. While it is null, the layout check in setSelectedPosition
     * passes and notifications go out.
     */
    private var recyclerView: RecyclerView? = null

    open fun bindItem(holder: VH, position: Int) {
        holder.itemView.isActivated = holder.isSelectedAt(getSelectedPosition())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Only resets the stored value and notifies no row, so rows keep their activated state until
     * they are rebound.
     */
    fun clearSelection() {
        selectedPosition = RecyclerView.NO_POSITION
    }

    fun getSelectedPosition() = selectedPosition
    fun isSelectionEnabled() = selectionEnabled

    /** Moves the selection to [position], refreshing the previously and newly selected items. */
    fun setSelectedPosition(position: Int) {
        // Example: with 2 selected and a call with 5 outside a layout pass, rows 2 and 5 are
        // notified. During a layout pass the selection does not move, except that it takes the
        // position when nothing was selected.
        if (recyclerView?.isComputingLayout != true && selectedPosition != position) {
            notifyItemChanged(selectedPosition)
            selectedPosition = position
            notifyItemChanged(selectedPosition)
        }
        // Take the position over when nothing is selected yet
        if (RecyclerView.NO_POSITION == selectedPosition) {
            selectedPosition = position
        }
    }

    abstract class SelectableViewHolder<V : View>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun isSelectedAt(position: Int): Boolean {
            return adapterPosition == position
        }

        fun bindSelection(singleAtATime: Boolean, adapter: SelectablePagingAdapter<*, *>) {
            itemView.isActivated = isSelectedAt(adapter.getSelectedPosition())
            if (singleAtATime) {
                adapter.setSelectedPosition(if (adapter.isSelectionEnabled()) adapterPosition else RecyclerView.NO_POSITION)
            }
        }
    }
}
