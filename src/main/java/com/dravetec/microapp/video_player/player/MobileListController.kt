/*
 * Drives a bottom-sheet list over the mobile player, with all setup run from the constructor:
 * sizing the peek, wiring a sheet callback, and making the overlay collapse the sheet on tap.
 * While dragging, the list takes an opaque background, visible title and raised elevation past a
 * 10% slide offset and reverts below it, reporting expanding or collapsing each frame. Settled
 * states report expanded or collapsed and show or hide the dismiss overlay; start and stop do
 * nothing.
 */
package com.dravetec.microapp.video_player.player

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import com.dravetec.components.list.ListComponent
import com.dravetec.microapp.video_player.R
import com.dravetec.microapp.video_player.player.listeners.ListInteractionListener
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MobileListController(
    private val root: ViewGroup,
    private val list: ListComponent,
    private val listDismissOverlay: View,
    private val screenStylingHelper: VideoPlayerStylingHelper,
    private val listener: ListInteractionListener
) : ListController {

    companion object {
        /**
         * Slide fraction past which the expanded look applies; at 0.05 the list still looks
         * collapsed.
         */
        private const val SLIDE_OFFSET_TO_TRIGGER_EXPANDING = 0.1f
    }

    init {
        initList()
        initBehavior()
        initListDismissOverlay()
    }

    override fun start() {
    }

    override fun stop() {
    }

    /**
     * Looks the behaviour up on every call; from() throws unless the list sits in a
     * CoordinatorLayout with a BottomSheetBehavior.
     */
    private fun getBottomSheetBehavior() = BottomSheetBehavior.from(list)

    private fun collapse() {
        getBottomSheetBehavior().state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun initList() {
        list.setTitleVisibility(View.INVISIBLE)

        // Peek height needs the list's offset and padding after layout, so it is computed now only
        // when a layout has finished; otherwise it waits for the next pass.
        if (list.isLaidOut && !list.isLayoutRequested) {
            // Example: a 100 px dimension, 20 px top offset and 8 px top padding give a 128 px
            // peek.
            val peekHeight = root.context.resources.getDimensionPixelSize(R.dimen.list_peek_height) + list.topListOffset
            getBottomSheetBehavior().peekHeight = peekHeight + list.paddingTop
        } else {
            list.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed first so the peek is set once, not on every later layout change.
                    v.removeOnLayoutChangeListener(this)
                    val peekHeight = root.context.resources.getDimensionPixelSize(R.dimen.list_peek_height) + list.topListOffset
                    getBottomSheetBehavior().peekHeight = peekHeight + list.paddingTop
                }
            })
        }
    }

    private fun initBehavior() {

        getBottomSheetBehavior().addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        listener.onListExpanded()
                        listDismissOverlay.visibility = View.VISIBLE
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        listener.onListCollapsed()
                        listDismissOverlay.visibility = View.GONE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Restyling and listener calls run on every slide frame, not only when crossing
                // the threshold.
                if (slideOffset > SLIDE_OFFSET_TO_TRIGGER_EXPANDING) expanding() else collapsing()

                // A negative offset means a drag below the peek toward hidden, so the sheet is
                // snapped back to collapsed.
                if (slideOffset < 0) collapse()
            }
        })
    }

    private fun initListDismissOverlay() {
        listDismissOverlay.setOnClickListener {
            collapse()
        }
    }

    private fun expanding() {
        list.setBackgroundColor(screenStylingHelper.getScreenBackgroundColor())
        list.setTitleVisibility(View.VISIBLE)

        root.elevation = root.context.resources.getDimensionPixelSize(R.dimen.list_expanded_elevation)
            .toFloat()

        listener.onListExpanding()
    }

    private fun collapsing() {
        list.setBackgroundColor(Color.TRANSPARENT)
        list.setTitleVisibility(View.INVISIBLE)

        root.elevation = root.context.resources.getDimensionPixelSize(R.dimen.list_collapsed_elevation)
            .toFloat()

        listener.onListCollapsing()
    }
}
