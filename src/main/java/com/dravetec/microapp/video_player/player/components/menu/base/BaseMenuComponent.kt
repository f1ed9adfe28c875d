/*
 * Holds what track menu subclasses share. setup and the two setters store the style and callbacks,
 * which subclasses read through protected getters that only these methods can write. Two helpers
 * turn a clicked row into an action: audio rows go to the AudioTrackController injected through
 * Koin, and text rows are routed by their MenuItemAction to the interaction listener.
 */
package com.dravetec.microapp.video_player.player.components.menu.base

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.style.ControlsStyle
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItem
import com.dravetec.microapp.video_player.player.components.menu.model.MenuItemAction
import com.dravetec.microapp.video_player.player.listeners.OnMenuInteractionListener
import com.dravetec.microapp.video_player.player.track.audio.AudioTrackController
import org.koin.core.component.inject

/**
 * The track menu's shared part: its style, the visibility and interaction listeners, and what a
 * chosen row does (an audio track is selected; a text track turns captions on in its language,
 * "off" turns them off).
 */
abstract class BaseMenuComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Menu, VideoPlayerKoinComponent {

    /**
     * Only stored here, for subclasses to call when the menu appears or goes away.
     */
    interface OnMenuVisibilityChangedListener {
        fun onShown()

        fun onHidden()
    }

    private val audioTrackController: AudioTrackController by inject()

    protected var style: ControlsStyle? = null
        private set

    protected var onMenuVisibilityChangedListener: OnMenuVisibilityChangedListener? = null
        private set

    /**
     * While this is null, the caption choices from handleTextTrackItem are dropped.
     */
    protected var onMenuInteractionListener: OnMenuInteractionListener? = null
        private set

    /**
     * isLive is not used here; only the style is kept.
     */
    override fun setup(style: ControlsStyle?, isLive: Boolean) {
        this.style = style
    }

    override fun setMenuVisibilityChangedListener(listener: OnMenuVisibilityChangedListener?) {
        onMenuVisibilityChangedListener = listener
    }

    override fun setMenuInteractionListener(listener: OnMenuInteractionListener?) {
        onMenuInteractionListener = listener
    }

    protected fun handleAudioTrackItemClick(item: MenuItem) {
        // The row's itemId is passed unchanged as the track to select.
        audioTrackController.selectAudioTrack(item.itemId)
    }

    protected fun handleTextTrackItem(item: MenuItem) {
        when (item.action) {
            // A null itemId reaches the listener as an empty string.
            MenuItemAction.ON -> onMenuInteractionListener?.onEnableCaptionsClicked(item.itemId.orEmpty())
            // Turning captions off needs no id, so itemId is ignored here; NONE rows do nothing.
            MenuItemAction.OFF -> onMenuInteractionListener?.onDisableCaptionsClicked()
            MenuItemAction.NONE -> Unit
        }
    }
}
