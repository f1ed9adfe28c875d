/*
 * ScrollStateHolder stores layout-manager states in a map keyed by each list's computeContentHash.
 * bindScrollState adds a scroll listener that saves the position whenever scrolling stops;
 * unbindScrollState removes that listener and saves one last time. restoreScrollState applies a
 * stored state to the list's layout manager. save copies every entry into a nested Bundle, and the
 * constructor reads that Bundle back from savedInstanceState.
 */
package com.dravetec.components.list_of_lists.scroll_state

import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the scroll position of each list, keyed by its listener's content key, across rebinding,
 * recycling and the saved instance state.
 */
class ScrollStateHolder(savedInstanceState: Bundle? = null) {

    /**
     * The defaults chain from computeContentHash to buildAnalyticsKey to getListKey, which returns
     * null. A null key means nothing is ever saved or restored for that list.
     */
    interface ScrollStateListener {
        fun getListKey(): String? = null

        /** The key of the list's scroll state (an explore page's: its cards' ids). */
        fun buildAnalyticsKey(): String? = getListKey()

        fun computeContentHash(): String? = buildAnalyticsKey()
    }

    private val scrollStates = HashMap<String, Parcelable>()
    /**
     * Both maps hold their RecyclerViews until unbindScrollState removes them.
     */
    private val scrollListeners = HashMap<RecyclerView, RecyclerView.OnScrollListener>()
    private val boundListeners = HashMap<RecyclerView, ScrollStateListener>()

    init {
        // Only entries with a non-null Parcelable are restored into the map.
        savedInstanceState?.getBundle(STATE_KEY)?.let { bundle ->
            bundle.keySet().forEach { key ->
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>(key)?.let { scrollStates[key] = it }
            }
        }
    }

    fun save(outState: Bundle) {
        val bundle = Bundle()
        scrollStates.forEach { (key, state) -> bundle.putParcelable(key, state) }
        outState.putBundle(STATE_KEY, bundle)
    }

    /**
     * saveInstanceState, attach, attachListener and restoreState only delegate to the methods they
     * wrap.
     */
    fun saveInstanceState(outState: Bundle) = save(outState)

    /** Stores the list's position each time its scrolling stops. */
    fun bindScrollState(listComponent: RecyclerView, scrollStateListener: ScrollStateListener) {
        // Binding a list that is already bound first unbinds it, which saves its position under
        // the old listener's key and avoids stacking a second scroll listener.
        boundListeners[listComponent]?.let { unbindScrollState(listComponent, it) }
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Saving only on idle stores each position once, when scrolling settles, instead
                // of on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    saveScrollState(recyclerView, scrollStateListener)
                }
            }
        }
        scrollListeners[listComponent] = listener
        boundListeners[listComponent] = scrollStateListener
        listComponent.addOnScrollListener(listener)
    }

    fun attach(listComponent: RecyclerView, scrollStateListener: ScrollStateListener) =
        bindScrollState(listComponent, scrollStateListener)

    fun attachListener(listComponent: RecyclerView, scrollStateListener: ScrollStateListener) =
        bindScrollState(listComponent, scrollStateListener)

    fun unbindScrollState(recyclerView: RecyclerView, scrollStateListener: ScrollStateListener) {
        scrollListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
        boundListeners.remove(recyclerView)
        // Saving after the listener is removed keeps the list's last position, for example when
        // its row is recycled.
        saveScrollState(recyclerView, scrollStateListener)
    }

    /** Restores the stored position of the list; false when none is stored under its key. */
    fun restoreScrollState(listComponent: RecyclerView, scrollStateListener: ScrollStateListener): Boolean {
        val key = scrollStateListener.computeContentHash() ?: return false
        val state = scrollStates[key] ?: return false
        // This also returns false when the list has no layout manager.
        listComponent.layoutManager?.onRestoreInstanceState(state) ?: return false
        return true
    }

    fun restoreState(listComponent: RecyclerView, scrollStateListener: ScrollStateListener): Boolean =
        restoreScrollState(listComponent, scrollStateListener)

    private fun saveScrollState(recyclerView: RecyclerView, scrollStateListener: ScrollStateListener) {
        val key = scrollStateListener.computeContentHash() ?: return
        // Nothing is stored when there is no layout manager or it returns no state.
        recyclerView.layoutManager?.onSaveInstanceState()?.let { scrollStates[key] = it }
    }

    private companion object {
        const val STATE_KEY = "scroll_state_holder"
    }
}
