/*
 * Base view for each kind of player controls. Setup stores the tag and resolves the controls style
 * from it, and subclasses read that style in their own setup after calling super, so setup must
 * run before any style applies. The screen drives the subclasses through the same play state,
 * time, metadata and menu calls, which a subclass without a menu answers with no-ops.
 */
package com.dravetec.microapp.video_player.player.controls

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import com.dravetec.components.button.Button
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.model.LiveProgram
import com.dravetec.microapp.video_player.model.VideoData
import com.dravetec.microapp.video_player.model.style.ControlsStyle
import com.dravetec.microapp.video_player.player.components.menu.base.BaseMenuComponent
import com.dravetec.microapp.video_player.player.listeners.OnMenuInteractionListener
import com.dravetec.microapp.video_player.player.listeners.VideoControlsActionsListener
import org.koin.core.component.inject

/**
 * The controls over the video (VOD, live or ad): their style from the tag they are set up with,
 * the buttons' listener, the play state, the position, the metadata texts and the track menu.
 */
abstract class Controls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), VideoPlayerKoinComponent {

    /**
     * Resolved lazily from the player's Koin context, which throws if the player has not been set
     * up.
     */
    protected val stylingManager: StylingManager by inject()

    protected var controlsStyle: ControlsStyle? = null
        /**
         * Only setup writes it, and it stays null when the tag has no style map.
         */
        private set

    /**
     * Taps do nothing while this is null, since subclasses call it null-checked.
     */
    var controlsActionsListener: VideoControlsActionsListener? = null

    abstract val playPauseButton: Button?

    abstract val castingButton: MediaRouteButton?

    abstract val durationBarHeight: Int

    /**
     * The tag is both stored as the view's tag and used as the style key.
     */
    open fun setup(tag: String, properties: ControlsProperties?) {
        setTag(tag)
        controlsStyle = ControlsStyle.getStyleOrNull(tag, stylingManager)
    }

    open fun setControlsVisibility(visibility: ControlsVisibility) {
        // Only ALL_HIDDEN hides the view, and GONE also drops it from the layout.
        this.visibility = if (visibility == ControlsVisibility.ALL_HIDDEN) GONE else VISIBLE
    }

    /** The play/pause button shows what a tap does: pause while playing, play while paused. */
    open fun setPlaying(isPlaying: Boolean) = Unit

    /** TV devices open the track menu from the remote's Up key. */
    open fun shouldUseAndroidTvMenu(): Boolean = context.packageManager.hasLeanbackFeature()

    open fun setThumbnails(thumbnails: Map<Long, String>) = Unit

    open fun showHint(show: Boolean) = Unit

    open fun setVideoData(data: VideoData) = Unit

    open fun setLiveProgramData(data: LiveProgram) = Unit

    abstract fun setCurrentTime(currentTimeMs: Long, currentTimeFormatted: String?)

    /**
     * The menu hooks follow; controls without a track menu implement them as no-ops that report
     * not visible and not focused.
     */
    abstract fun menuHidden()

    abstract fun menuShown()

    abstract fun isMenuButtonFocused(): Boolean

    abstract fun setMenuVisibilityChangedListener(listener: BaseMenuComponent.OnMenuVisibilityChangedListener?)

    abstract fun setCaptionsState(isEnabled: Boolean)

    abstract fun setMenuBtnVisible(isVisible: Boolean)

    abstract fun isMenuVisible(): Boolean

    abstract fun showMenu()

    abstract fun hideMenu()

    abstract fun isMenuFocused(): Boolean

    abstract fun updateMenuButtonIcon(applyIconColor: Boolean)

    abstract fun setMenuInteractionListener(listener: OnMenuInteractionListener?)
}
