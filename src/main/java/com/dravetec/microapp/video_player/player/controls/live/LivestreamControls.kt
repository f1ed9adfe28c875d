/*
 * Player controls for live streams: a Controls subclass that inflates its views through an
 * injected VideoPlayerUi binding and routes menu, caption, metadata and progress updates to those
 * views. setup wires the close button, menu button, menu, live icon, progress bar and text styles.
 * setLiveProgramData stores the program length in liveProgramDuration, which setCurrentTime later
 * uses to turn the current time into progress. On leanback (TV) devices the menu button opens a
 * menu and keeps a hamburger icon; elsewhere the same button toggles captions directly, and its
 * icon shows the caption state.
 */
package com.dravetec.microapp.video_player.player.controls.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.mediarouter.app.MediaRouteButton
import com.dravetec.base.extensions.setTextValue
import com.dravetec.components.button.Button
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonStyleModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.extensions.isFireTv
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.utils.AppUtils
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.model.LiveProgram
import com.dravetec.microapp.video_player.model.VideoData
import com.dravetec.microapp.video_player.player.components.PlayerProgressBar
import com.dravetec.microapp.video_player.player.components.menu.base.BaseMenuComponent
import com.dravetec.microapp.video_player.player.components.menu.base.Menu
import com.dravetec.microapp.video_player.player.controls.Controls
import com.dravetec.microapp.video_player.player.controls.ControlsVisibility
import com.dravetec.microapp.video_player.player.listeners.OnMenuInteractionListener
import com.dravetec.microapp.video_player.player.track.text.TextTracksDataProvider
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import org.koin.core.component.inject

class LivestreamControls
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : Controls(context, attrs, defStyleAttr) {
        private val videoPlayerUi: VideoPlayerUi by inject()
        // Built while the view is constructed; videoPlayerUi is declared above it, so that
        // property exists by the time this initializer runs.
        private var binding: VideoPlayerUi.LivestreamControls = videoPlayerUi.inflateLiveStreamControls(this)
        private val textTracksDataProvider: TextTracksDataProvider by inject()

        // Kept so the mobile caption toggle in setCaptionButtonMobile can report to it; null until
        // setMenuInteractionListener is called.
        private var onMenuInteractionListener: OnMenuInteractionListener? = null
        // Program length in milliseconds from the last setLiveProgramData; it stays 0 until that
        // call, and setCurrentTime passes it as the total to timeToProgress.
        private var liveProgramDuration = 0L

        // Live controls expose no play/pause button.
        override val playPauseButton: Button?
            get() = null

        override val castingButton: MediaRouteButton?
            get() = binding.chromeCastView

        // Uses the menu button's height, or 0 when the binding has no menu button.
        override val durationBarHeight: Int
            get() = binding.menuView?.height ?: 0

        // Only on TV: if the menu button still has focus, its icon is refreshed with the style
        // color; otherwise the icon is reset to the closed state and focus is moved back onto the
        // button so D-pad navigation has a target.
        override fun menuHidden() {
            if (context.packageManager.hasLeanbackFeature()) {
                if (binding.menuView?.hasFocus() == true) {
                    this.updateMenuButtonIcon(true)
                } else {
                    binding.setMenuIcon(false)
                    binding.menuView?.requestFocus()
                }
            }
        }

        // On TV the icon is refreshed without applying the style color.
        override fun menuShown() {
            if (context.packageManager.hasLeanbackFeature()) {
                this.updateMenuButtonIcon(false)
            }
        }

        override fun isMenuButtonFocused(): Boolean = binding.menuView?.isFocused == true

        override fun setMenuVisibilityChangedListener(listener: BaseMenuComponent.OnMenuVisibilityChangedListener?) {
            (binding.menu as Menu?)?.setMenuVisibilityChangedListener(listener)
        }

        override fun setControlsVisibility(visibility: ControlsVisibility) {
            // The menu is closed before the base class hides the controls, so it is not left open
            // over them.
            if (visibility == ControlsVisibility.ALL_HIDDEN) {
                this.hideMenu()
            }
            super.setControlsVisibility(visibility)
        }

        override fun setCaptionsState(isEnabled: Boolean) {
            // Has no visible effect on TV, where setCaptionsButtonIcon returns early.
            setCaptionsButtonIcon(isEnabled)
        }

        override fun setup(
            tag: String,
            properties: ControlsProperties?,
        ) {
            // The setup steps below read controlsStyle from the base class; super.setup runs
            // before them.
            super.setup(tag, properties)

            setupCloseButton()
            setupMenuButton()
            setupMenu()
            setupLiveIcon()
            setupProgressView()
            applyMetaDataTextsStyle()
            applyProgressStyle(controlsStyle?.durationBarStyle)
        }

        override fun setMenuBtnVisible(isVisible: Boolean) {
            binding.menuView?.isVisible = isVisible
        }

        override fun isMenuVisible(): Boolean  = (binding.menu as Menu?)?.isMenuVisible ?: false

        override fun showMenu() {
            // On TV this opens the menu; on other devices the same call toggles captions, passing
            // the current captions language.
            if (context.packageManager.hasLeanbackFeature()) {
                (binding.menu as Menu?)?.showMenu()
            } else {
                setCaptionButtonMobile(textTracksDataProvider.getCaptionsLanguage())
            }
        }

        override fun hideMenu() {
            (binding.menu as Menu?)?.hideMenu()
        }

        override fun isMenuFocused(): Boolean = (binding.menu as Menu?)?.isMenuFocused ?: false

        override fun setCurrentTime(
            currentTimeMs: Long,
            currentTimeFormatted: String?,
        ) {
            // With a one-hour program, liveProgramDuration is 3,600,000 ms, and a current time of
            // 1,800,000 ms is converted against that total. The same value goes to both the
            // progress bar and the seek bar so they stay in step.
            val progress = PlayerProgressBar.timeToProgress(currentTimeMs, liveProgramDuration)
            binding.progressLayout?.progressBar?.setProgress(progress)
            binding.progressLayout?.seekBar?.setProgress(progress)
            // The time-to-end view shows the preformatted string as given.
            binding.timeToEndView?.setTextValue(currentTimeFormatted)
        }

        override fun setVideoData(data: VideoData) {
            binding.updateMetadata(
                data.showTitle,
                data.seasonEpisodeNumber,
                data.title,
            )
        }

        override fun setLiveProgramData(data: LiveProgram) {
            // The duration is stored first so later setCurrentTime calls use this program's
            // length.
            setCurrentProgramDuration(data)
            binding.scheduleTimeView?.setTextValue(data.scheduleTimeMessage)
            // Overwrites any metadata set earlier by setVideoData with the program's fields.
            binding.updateMetadata(
                data.programShowTitle,
                data.programSNumberENumber,
                data.programTitle,
            )
        }

        override fun updateMenuButtonIcon(applyIconColor: Boolean) {
            // The icon state follows isMenuVisible, not the argument.
            binding.setMenuIcon(isMenuVisible())
            if (applyIconColor) {
                // A null style key becomes the string "null" through toString. Only the
                // normal-state icon color is applied; if the style or color is missing, the
                // current color is kept.
                val style =
                    ButtonStyleModel.fromKey(
                        controlsStyle?.controlsButtonsStyleKey.toString(),
                        stylingManager,
                    )
                style?.buttonStyle?.normal?.iconColor?.let { iconColor ->
                    binding.menuView?.setIconColor(iconColor)
                }
            }
        }

        override fun setMenuInteractionListener(listener: OnMenuInteractionListener?) {
            onMenuInteractionListener = listener

            // With a null listener, clicks still get a handler, but it does nothing.
            binding.menuView?.setOnClickListener {
                listener?.onMenuButtonClicked()
            }
            if (context.packageManager.hasLeanbackFeature()) {
                // Focus changes are only forwarded on TV.
                binding.menuView?.setOnFocusChangeListener { _, hasFocus ->
                    listener?.onMenuButtonFocused(hasFocus)
                }
            }

            (binding.menu as Menu?)?.setMenuInteractionListener(listener)
        }

        private fun applyProgressStyle(style: ButtonStyle?) {
            binding.progressLayout?.progressBar?.applyStyle(style)

            // Tints the seek bar thumb with the normal-state background color; SRC_ATOP keeps the
            // thumb's shape but fills it with that color.
            style?.normal?.background?.toInt()?.let {
                binding.progressLayout?.seekBar?.thumb?.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        it,
                        BlendModeCompat.SRC_ATOP,
                    ),
                )
            }
        }

        private fun setupProgressView() {
            binding.progressLayout?.seekBar?.apply {
                // Not focusable, so D-pad focus skips the seek bar.
                isFocusable = false
                // 8dp of horizontal padding is added on each side.
                val margin = AppUtils.dpToPx(8f, this.resources).toInt()
                setPadding(margin, 0, margin, 0)
                setMax(1000)
                // On Fire TV the seek bar is hidden from accessibility services.
                if (context.packageManager.isFireTv()) {
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
            }
        }

        private fun setCurrentProgramDuration(data: LiveProgram) {
            // For example, a start of 36,000,000 ms and an end of 39,600,000 ms give 3,600,000 ms.
            liveProgramDuration = data.liveProgramEndTimeMillis - data.liveProgramStartTimeMillis
            binding.progressLayout?.progressBar?.setVideoDuration(liveProgramDuration)
        }

        private fun setCaptionButtonMobile(currentLocale: String) {
            // Toggles captions: if they are on, the listener is asked to disable them, otherwise
            // to enable them for the given locale. Nothing happens if no listener is set.
            if (textTracksDataProvider.isCaptionsEnabled()) {
                onMenuInteractionListener?.onDisableCaptionsClicked()
            } else {
                onMenuInteractionListener?.onEnableCaptionsClicked(currentLocale)
            }
        }

        private fun setCaptionsButtonIcon(isEnabled: Boolean) {
            // Returns early if the binding has no menu button.
            val menuButton = binding.menuView ?: return
            // TV devices keep the hamburger icon on the menu button
            if (menuButton.context.packageManager.hasLeanbackFeature()) return
            val iconName = if (isEnabled) "tracks_selected" else "tracks_unselected"

            menuButton.setIconResource(IconModel(iconName))
        }

        private fun setupCloseButton() {
            binding.closeView?.setup(
                controlsStyle?.controlsButtonsStyleKey,
                binding.closeBtnModel,
                {
                    // Close clicks are forwarded to the base class's controlsActionsListener, if
                    // one is set.
                    controlsActionsListener?.closeClicked()
                },
            )
        }

        private fun setupMenuButton() {
            // On mobile the button starts with the unselected icon until setCaptionsState updates
            // it.
            val iconName =
                if (context.packageManager.hasLeanbackFeature()) {
                    "hamburger"
                } else {
                    "tracks_unselected"
                }
            // The click handler here does nothing; the real one is attached in
            // setMenuInteractionListener.
            binding.menuView?.setup(
                "",
                ButtonModel(
                    text = "",
                    icon = IconModel(iconName),
                ),
                {},
            )
        }

        private fun setupMenu() {
            (binding.menu as Menu?)?.setup(controlsStyle, isLive = true)
        }

        private fun setupLiveIcon() {
            binding.setLiveIcon()
        }

        private fun applyMetaDataTextsStyle() {
            // Each metadata text view gets its own style from controlsStyle; the block is skipped
            // if the binding has no metadata view.
            binding.metaData?.apply {
                videoLabelView?.applyTextStyle(controlsStyle?.videoLabelStyle)
                showTitleView?.applyTextStyle(controlsStyle?.showTitleStyle)
                episodeTitleView?.applyTextStyle(controlsStyle?.episodeTitleStyle)
            }
        }
    }
