/*
 * Forwards the player-surface calls to the skip-button wrapper and the up-next controls, and
 * drives the close button and the two end-card layouts itself. Its only state of its own is a flag
 * recording that up next was hidden because the captions control was used, so that
 * showUpNextIfClickCC brings up next back only in that case. The listener passed to
 * setActionsListener gets close and watch-credits taps until release clears it.
 */
package com.dravetec.microapp.video_player.player.ui.base

import android.view.View
import androidx.core.view.isVisible
import com.dravetec.components.list.model.ListModel
import com.dravetec.microapp.video_player.model.SkipIntroModel
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import com.dravetec.components.list_of_lists.ott.model.ListModel as OttListModel

/**
 * The player surface's shared behaviour over the views a skin hands out: the skip button, up next
 * (hidden while the captions menu is open and shown again after), the end card and close. Button
 * taps go to the screen's [UIActionsListener].
 */
abstract class BaseVideoPlayerComponent : VideoPlayerUi.VideoPlayerComponent {

    /**
     * Callbacks raised by the player surface: close comes from the close button's click, and watch
     * credits from handleWatchCreditsClick.
     */
    interface UIActionsListener {
        fun onCloseClicked()

        fun onWatchCreditsClicked()
    }

    /**
     * Subclasses can read it, but only setActionsListener sets it. It is null before that call and
     * after release, and the safe calls then drop the taps.
     */
    protected var uiActionsListener: UIActionsListener? = null
        private set

    /**
     * True only between handleInteractedControlCC hiding a visible up next and showUpNextIfClickCC
     * restoring it, so up next that was already hidden is never shown again by the captions path.
     */
    private var upNextHiddenForCC = false

    /**
     * Replaces any earlier close handler. The click lambda captures the parameter, so with a null
     * listener the button keeps a handler that does nothing, and no handler is set when closeBtn
     * is null.
     */
    override fun setActionsListener(uiActionsListener: UIActionsListener?) {
        this.uiActionsListener = uiActionsListener
        closeBtn?.setOnClickListener { uiActionsListener?.onCloseClicked() }
    }

    /**
     * Close shows when isResumed is false or null and hides only when it is true; for example,
     * null gives a visible close button.
     */
    override fun handleUserInteractedWithControls(isResumed: Boolean?) {
        closeBtn?.isVisible = isResumed != true
    }

    override fun setStatePaused() {
        upNextControls.setStatePaused()
    }

    override fun setStatePlaying() {
        upNextControls.setStatePlaying()
    }

    override fun setSkipButtonVisibility(visible: Boolean) {
        videoPlayerWrapper.setSkipButtonVisibility(visible)
    }

    override fun setSkipButtonMarginBottom(marginBottom: Int) {
        videoPlayerWrapper.setSkipButtonMarginBottom(marginBottom)
    }

    override fun showUpNext() {
        upNextControls.show()
    }

    override fun hideUpNext() {
        upNextControls.hide()
    }

    /**
     * Checks only the view's own visibility, so INVISIBLE and GONE both count as not visible and a
     * parent's visibility is not taken into account.
     */
    override fun isUpNextVisible(): Boolean = upNextControls.visibility == View.VISIBLE

    override fun isUpNextButtonEnded(): Boolean = upNextControls.isEndedTimerUpNext()

    override fun setupSkipButton(data: SkipIntroModel) {
        videoPlayerWrapper.setupSkipButton(data)
    }

    override fun setupSkipButtonClickLister(listener: Function0<Unit>) {
        videoPlayerWrapper.setupSkipButtonClickLister(listener)
    }

    /**
     * A null title or subtitle clears that text. Only the list's visibility is changed here.
     */
    override fun showMobileEndCard(listModel: ListModel, title: String?, subtitle: String?) {
        endCardTitle?.text = title
        endCardSubtitle?.text = subtitle
        endCardList?.bindModel(null, listModel)
        endCardList?.isVisible = true
    }

    override fun showOttEndCard(listModel: OttListModel) {
        endCardSwimlane?.isVisible = true
    }

    /**
     * Hides both the mobile list and the OTT swimlane, whichever one was shown.
     */
    override fun hideEndCard() {
        endCardList?.isVisible = false
        endCardSwimlane?.isVisible = false
    }

    /**
     * Acts only while up next is on screen. A second call once it is hidden leaves the flag set,
     * so a single restore still follows.
     */
    override fun handleInteractedControlCC() {
        if (isUpNextVisible()) {
            upNextHiddenForCC = true
            upNextControls.hideIfShowingCC()
        }
    }

    override fun hideIfShowingCC() {
        handleInteractedControlCC()
    }

    /**
     * Clearing the flag first makes a repeated call do nothing. The view is set to VISIBLE
     * directly and then put in the playing state.
     */
    override fun showUpNextIfClickCC() {
        if (upNextHiddenForCC) {
            upNextHiddenForCC = false
            upNextControls.visibility = View.VISIBLE
            upNextControls.setStatePlaying()
        }
    }

    /**
     * Up next is hidden before the listener is told; with no listener, only the hide happens.
     */
    override fun handleWatchCreditsClick() {
        upNextControls.hide()
        uiActionsListener?.onWatchCreditsClicked()
    }

    override fun release() {
        videoPlayerWrapper.release()
        uiActionsListener = null
    }
}
