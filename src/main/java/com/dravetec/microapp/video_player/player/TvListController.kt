/*
 * Expands and collapses a TV swimlane by following focus: start registers one global focus
 * listener and stop removes it. When focus enters the swimlane while collapsed, the listener hears
 * onListExpanding, then the swimlane is constrained between the controls and the parent's bottom
 * with a ChangeBounds animation, followed by onListExpanded. Focus leaving reverses this, pinning
 * the swimlane's top to the parent's bottom. The expanded flag stops focus moves within the same
 * state from repeating a transition.
 */
package com.dravetec.microapp.video_player.player

import android.view.View
import android.view.ViewTreeObserver

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetec.components.swimlane.HorizontalSwimlane
import com.dravetec.microapp.video_player.player.listeners.ListInteractionListener

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

class TvListController(
    private val swimlaneContrainer: ConstraintLayout,
    private val controlsContainer: View,
    private val swimlane: HorizontalSwimlane,
    private val listener: ListInteractionListener
) : ListController {

    /**
     * Kept so stop can unregister the same instance; null means nothing is registered.
     */
    private var globalFocusChangeListener: ViewTreeObserver.OnGlobalFocusChangeListener? = null
    private var expanded = false

    init {
        initSwimlane()
    }

    override fun start() {
        handleFocusChange()
    }

    override fun stop() {
        swimlane.viewTreeObserver.removeOnGlobalFocusChangeListener(globalFocusChangeListener)
        globalFocusChangeListener = null
    }

    private fun initSwimlane() {

    }

    private fun expand() {
        val set = ConstraintSet()
        set.clone(swimlaneContrainer)
        // Both vertical anchors are cleared before reconnecting so constraints cloned from the
        // current layout do not linger.
        set.clear(swimlane.id, ConstraintSet.TOP)
        set.clear(swimlane.id, ConstraintSet.BOTTOM)
        set.connect(swimlane.id, ConstraintSet.TOP, controlsContainer.id, ConstraintSet.BOTTOM)
        set.connect(swimlane.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        // Must run before applyTo so the constraint change is animated rather than jumping.
        TransitionManager.beginDelayedTransition(swimlaneContrainer, getTransitionAnimationType())
        set.applyTo(swimlaneContrainer)

        expanded = true

        listener.onListExpanded()
    }

    private fun collapse() {
        val set = ConstraintSet()
        set.clone(swimlaneContrainer)
        set.clear(swimlane.id, ConstraintSet.TOP)
        set.clear(swimlane.id, ConstraintSet.BOTTOM)
        // Only the top is reattached, to the parent's bottom, placing the swimlane just below the
        // visible area.
        set.connect(swimlane.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        TransitionManager.beginDelayedTransition(swimlaneContrainer, getTransitionAnimationType())
        set.applyTo(swimlaneContrainer)

        expanded = false

        listener.onListCollapsed()
    }

    private fun getTransitionAnimationType() = ChangeBounds()

    private fun handleFocusChange() {
        // Prevents a second registration when start is called again without stop.
        if (globalFocusChangeListener == null) {
            globalFocusChangeListener = object : ViewTreeObserver.OnGlobalFocusChangeListener {
                override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                    if (swimlane.hasFocus() && !expanded) {
                        listener.onListExpanding()
                        expand()
                    } else if (!swimlane.hasFocus() && expanded) {
                        listener.onListCollapsing()
                        collapse()
                    }
                }
            }
            swimlane.viewTreeObserver.addOnGlobalFocusChangeListener(globalFocusChangeListener)
        }
    }
}
