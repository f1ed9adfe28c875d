/*
 * Binds the VOD controls layout at construction. In setup it wires the transport, close and menu
 * buttons to the listeners and styles the duration bar, the menu and the metadata texts from the
 * controls style. Later the screen pushes the play state, duration, time, thumbnails and video
 * texts into the binding's views. Menu calls go to the bound menu only when it is a Menu.
 */
package com.dravetec.microapp.video_player.player.controls.video

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.model.VideoData
import com.dravetec.microapp.video_player.player.components.menu.base.BaseMenuComponent
import com.dravetec.microapp.video_player.player.components.menu.base.Menu
import com.dravetec.microapp.video_player.player.controls.Controls
import com.dravetec.microapp.video_player.player.listeners.OnMenuInteractionListener
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import org.koin.core.component.inject

/**
 * The VOD controls: rewind, play/pause and forward, the duration bar, the title texts, close,
 * cast and the track menu. Taps go to the controls' actions listener.
 */
class VideoControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Controls(context, attrs, defStyleAttr) {
    private val videoPlayerUi: VideoPlayerUi by inject()
    /**
     * Built in the constructor, so creating this view needs the player's Koin context already set.
     */
    private val binding: VideoPlayerUi.VideoControls = videoPlayerUi.inflateVideoControls(this)

    /**
     * Read at click time by the menu button's lambda, so a listener set after setup still receives
     * clicks.
     */
    private var onMenuInteractionListener: OnMenuInteractionListener? = null

    private val menu: Menu?
        get() = binding.menu as? Menu

    override val playPauseButton: Button?
        get() = binding.mainControls?.playPauseView

    override val castingButton: MediaRouteButton?
        get() = binding.chromeCastView

    override val durationBarHeight: Int
        get() = binding.durationBar?.height ?: 0

    override fun setup(tag: String, properties: ControlsProperties?) {
        super.setup(tag, properties)
        val buttonsKey = controlsStyle?.controlsButtonsStyleKey
        binding.mainControls?.apply {
            // Each transport button is skipped when the layout lacks it, and taps reach whichever
            // actions listener is set at tap time.
            rewindView?.setup(buttonsKey, rewindBtnModel, { controlsActionsListener?.backwardClicked() })
            playPauseView?.setup(buttonsKey, playPauseBtnModel, { controlsActionsListener?.playPauseClicked() })
            forwardView?.setup(buttonsKey, forwardBtnModel, { controlsActionsListener?.forwardClicked() })
        }
        binding.closeBtn?.setup(buttonsKey, binding.closeBtnModel, { controlsActionsListener?.closeClicked() })
        binding.durationBar?.applyStyle(controlsStyle?.durationBarStyle)
        binding.durationBar?.menuButton?.setup(
            buttonsKey,
            // Button hands on a click only with its model's route, here the player's own.
            ButtonModel(icon = IconModel("tracks_unselected"), navigationRoute = NavigationRouteModel("video-player", "")),
            { onMenuInteractionListener?.onMenuButtonClicked() },
        )
        // The menu is always set up for VOD here.
        menu?.setup(controlsStyle, isLive = false)
        binding.metaData?.apply {
            videoLabelView?.applyTextStyle(controlsStyle?.videoLabelStyle)
            showTitleView?.applyTextStyle(controlsStyle?.showTitleStyle)
            episodeTitleView?.applyTextStyle(controlsStyle?.episodeTitleStyle)
        }
    }

    override fun setPlaying(isPlaying: Boolean) {
        if (isPlaying) binding.mainControls?.setPlaying() else binding.mainControls?.setPaused()
    }

    /** Seeks the viewer asks for with the duration bar go to the listener as positions in ms. */
    fun setOnSeekListener(listener: ((positionMs: Long) -> Unit)?) {
        // Passing null clears the seek listener.
        binding.durationBar?.onSeekListener = listener
    }

    fun setDuration(durationMs: Long) {
        binding.durationBar?.setDuration(durationMs)
    }

    override fun setCurrentTime(currentTimeMs: Long, currentTimeFormatted: String?) {
        binding.durationBar?.setCurrentTime(currentTimeMs, currentTimeFormatted)
    }

    override fun setThumbnails(thumbnails: Map<Long, String>) {
        binding.durationBar?.setThumbnails(thumbnails)
    }

    override fun showHint(show: Boolean) {
        binding.durationBar?.showHint(show)
    }

    override fun setVideoData(data: VideoData) {
        // Only the show title, title, season and episode number and content label reach the
        // metadata views.
        binding.updateMetadata(data.showTitle, data.title, data.seasonEpisodeNumber, data.contentLabel)
    }

    override fun menuHidden() {
        // Hide and show redraw the same way, since the icon is recomputed from the menu's current
        // visibility.
        updateMenuButtonIcon(false)
    }

    override fun menuShown() {
        updateMenuButtonIcon(false)
    }

    override fun isMenuButtonFocused(): Boolean = binding.durationBar?.menuButton?.isFocused == true

    override fun setMenuVisibilityChangedListener(listener: BaseMenuComponent.OnMenuVisibilityChangedListener?) {
        menu?.setMenuVisibilityChangedListener(listener)
    }

    override fun setCaptionsState(isEnabled: Boolean) {
        // With captions on the icon becomes tracks_selected, otherwise tracks_unselected.
        binding.durationBar?.menuButton?.setIconResource(
            IconModel(if (isEnabled) "tracks_selected" else "tracks_unselected"),
        )
    }

    override fun setMenuBtnVisible(isVisible: Boolean) {
        binding.durationBar?.menuButton?.isVisible = isVisible
    }

    override fun isMenuVisible(): Boolean = menu?.isMenuVisible ?: false

    override fun showMenu() {
        menu?.showMenu()
    }

    override fun hideMenu() {
        menu?.hideMenu()
    }

    override fun isMenuFocused(): Boolean = menu?.isMenuFocused ?: false

    override fun updateMenuButtonIcon(applyIconColor: Boolean) {
        // The icon follows only isMenuVisible, and applyIconColor does not change it.
        binding.setMenuIcon(isMenuVisible())
    }

    override fun setMenuInteractionListener(listener: OnMenuInteractionListener?) {
        onMenuInteractionListener = listener
        // The listener goes to the menu as well, so the menu reports to the same listener as the
        // menu button.
        menu?.setMenuInteractionListener(listener)
    }
}
