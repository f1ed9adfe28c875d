/*
 * Binds the ad controls layout at construction and wires its buttons in setup, which reads the
 * style from the base setup and the skip promo flag from the properties once. During the break the
 * screen feeds it the play state, the ad break info and the remaining time, which go straight to
 * the binding's countdown. Position and menu calls get no-ops.
 */
package com.dravetec.microapp.video_player.player.controls.ad

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.microapp.video_player.R
import com.dravetec.microapp.video_player.model.AdBreakInfo
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.player.components.menu.base.BaseMenuComponent
import com.dravetec.microapp.video_player.player.controls.Controls
import com.dravetec.microapp.video_player.player.listeners.OnMenuInteractionListener
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import org.koin.core.component.inject

/**
 * The controls shown during an ad break: play/pause, the ad countdown, skip promo (when the viewer
 * may skip), close and cast. Ads have no track menu.
 */
class AdControls @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Controls(context, attrs, defStyleAttr) {
    private val videoPlayerUi: VideoPlayerUi by inject()
    /**
     * Inflated during construction, so the player's Koin context must exist before this view is
     * created.
     */
    private val binding: VideoPlayerUi.AdControls = videoPlayerUi.inflateAdControls(this)

    private var isPlaying = false

    /** Called on a tap on skip promo. */
    var skipPromoClickListener: (() -> Unit)? = null

    override val playPauseButton: Button?
        get() = binding.playPauseBtn

    override val castingButton: MediaRouteButton?
        get() = binding.chromeCastView

    override val durationBarHeight: Int
        get() = binding.durationBar?.height ?: 0

    /**
     * False when the layout has no skip button.
     */
    val isSkipPromoVisibleAndFocused: Boolean
        get() = binding.skipBtn?.let { it.isVisible && it.isFocused } == true

    override fun setup(tag: String, properties: ControlsProperties?) {
        super.setup(tag, properties)
        val buttonsKey = controlsStyle?.controlsButtonsStyleKey
        binding.closeBtn?.setup(buttonsKey, binding.closeBtnModel, { controlsActionsListener?.closeClicked() })
        // Visibility is set only here, so a later change to the properties shows after the next
        // setup.
        binding.skipBtn?.isVisible = properties?.isSkipPromoEnabled == true
        binding.skipBtn?.setup(buttonsKey, ButtonModel(context.getString(R.string.skip_promo)), { skipPromoClickListener?.invoke() })
        controlsStyle?.let { binding.applyAdCountDownStyle(it) }
        // Ends in the paused state, so the play button model shows until the player reports
        // playing.
        setPlaying(false)
    }

    override fun setPlaying(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        // The button is set up again on each change with its model swapped. Playing shows the
        // pause model and paused shows the play model, and both send playPauseClicked.
        binding.playPauseBtn?.setup(
            controlsStyle?.controlsButtonsStyleKey,
            if (isPlaying) binding.pauseBtnModel else binding.playBtnModel,
            { controlsActionsListener?.playPauseClicked() },
        )
    }

    fun setAdInfo(adBreakInfo: AdBreakInfo) {
        binding.setAdInfo(adBreakInfo)
        // The break's countdown length comes from the info's adDuration.
        binding.setAdBreakDuration(adBreakInfo.adDuration)
    }

    /** The time left in the ad break, in ms. */
    fun setRemainingTime(remainingMs: Long) {
        binding.setCountdownProgress(remainingMs)
    }

    /**
     * Ads show a countdown rather than a position, so time updates are dropped.
     */
    override fun setCurrentTime(currentTimeMs: Long, currentTimeFormatted: String?) = Unit

    /**
     * The menu hooks below keep ads free of a track menu: nothing opens and every query answers
     * false.
     */
    override fun menuHidden() = Unit

    override fun menuShown() = Unit

    override fun isMenuButtonFocused(): Boolean = false

    override fun setMenuVisibilityChangedListener(listener: BaseMenuComponent.OnMenuVisibilityChangedListener?) = Unit

    override fun setCaptionsState(isEnabled: Boolean) = Unit

    override fun setMenuBtnVisible(isVisible: Boolean) = Unit

    override fun isMenuVisible(): Boolean = false

    override fun showMenu() = Unit

    override fun hideMenu() = Unit

    override fun isMenuFocused(): Boolean = false

    override fun updateMenuButtonIcon(applyIconColor: Boolean) = Unit

    override fun setMenuInteractionListener(listener: OnMenuInteractionListener?) = Unit
}
