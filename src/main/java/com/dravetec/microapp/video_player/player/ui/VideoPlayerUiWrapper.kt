/*
 * Declares, as interfaces only, the view sets a video player screen works with: controls for live
 * streams, regular videos and ads, an up-next panel and a resume/restart overlay. The inflate
 * methods receive the parent ViewGroup the controls belong under, while the create methods receive
 * only a Context. Each set exposes a rootView plus its child components, and several button views
 * come paired with a ButtonConfig model. Nested groups such as MainControls and MetaData are
 * shared building blocks rather than repeated view lists.
 */
package com.dravetec.microapp.video_player.player.ui

import android.content.Context
import android.view.ViewGroup

import com.platform.ui.button.model.ButtonConfig

import com.dravetec.components.animatedButton.AnimatedButton
import com.dravetec.components.button.Button
import com.dravetec.components.icon.Icon
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.ProgressBar
import com.dravetec.components.text.Text
import com.dravetec.microapp.video_player.player.components.DurationBar
import com.dravetec.microapp.video_player.player.components.Menu
import com.dravetec.microapp.video_player.player.controls.MenuItemType

interface VideoPlayerUiWrapper {

    fun inflateLiveStreamControls(parent: ViewGroup): LivestreamControls

    fun inflateVideoControls(parent: ViewGroup): VideoControls

    fun inflateAdControls(parent: ViewGroup): AdControls

    /**
     * Lets the player ask, per MenuItemType, whether that item should appear. The answer is left
     * to the implementation.
     */
    fun needToShowMenuItem(menuItemType: MenuItemType): Boolean

    fun createUpNextControls(context: Context): UpNextControls

    fun createRestartResumeOverlay(context: Context): ResumeRestartOverlay

    /**
     * Groups the title, label, resume and restart buttons and a progress bar under one root, so
     * the overlay can be shown or hidden as a unit.
     */
    interface ResumeRestartOverlay {
        val rootView: ViewGroup
        val episodeTitleView: Text
        val videoLabelView: Text
        val resumeView: Button
        val restartView: Button
        val progressBarView: ProgressBar
    }

    interface UpNextControls {
        val watchNextBtn: AnimatedButton
        val watchCreditsBtn: Button
        val nextVideoTitleView: Text
        val seasonEpisodeNumberView: Text
        val nextVideoPosterView: Image
        val rootView: ViewGroup
    }

    /**
     * Nests MainControls and MetaData instead of listing their views again. LivestreamControls
     * reuses the same MetaData type.
     */
    interface VideoControls {
        val rootView: ViewGroup
        val mainControls: MainControls
        val durationBar: DurationBar
        val metaData: MetaData
        val tvActionView: Button
        val tvActionModel: ButtonConfig
        /**
         * A playing/paused pair for the TV action button. The interface does not say which visuals
         * each call changes.
         */
        fun setTvActionPlaying()
        fun setTvActionPaused()
        val closeBtn: Button
        val closeModel: ButtonConfig
        val menu: Menu
        val chromeCastView: Button
    }

    /**
     * Ad controls carry their own play/pause button and duration bar rather than a MainControls,
     * so there are no seek buttons. A countdown text is added.
     */
    interface AdControls {
        val rootView: ViewGroup
        val tvPlayPauseBtn: Button
        val tvPlayPauseModel: ButtonConfig
        val menu: Menu
        val chromeCastView: Button
        val adCountdown: Text
        val closeBtn: Button
        val closeModel: ButtonConfig
        val durationBar: DurationBar
    }

    interface LivestreamControls {
        val rootView: ViewGroup
        val closeView: Button
        val menuView: Button
        val chromeCaseView: Button
        val menu: Menu
        val metaData: MetaData
        val closeModel: ButtonConfig
        val liveView: Icon
    }

    interface MetaData {
        val rootView: ViewGroup
        val showTitleView: Text
        val episodeTitleView: Text
        val videoLabelView: Text
    }

    interface MainControls {
        val rootView: ViewGroup
        val forwardView: Button
        val playPauseView: Button
        val rewindView: Button
        val forwardModel: ButtonConfig
        val playPauseModel: ButtonConfig
        val rewindModel: ButtonConfig
        /**
         * Switch the play/pause control between its two states. The matching ButtonConfig models
         * sit beside the views above.
         */
        fun setPaused()
        fun setPlaying()
    }
}
