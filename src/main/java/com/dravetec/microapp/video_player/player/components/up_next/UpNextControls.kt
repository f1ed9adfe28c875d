/*
 * A layout that holds the "up next" controls: an optional watch-credits button and a watch-next
 * button with a countdown. Its views and countdown come from a binding created by VideoPlayerUi.
 * setup configures and styles the buttons from an UpNextModel. show makes the layout visible and
 * starts the countdown, hide cancels it, and hideIfShowingCC only pauses it. The playback-state
 * setters pause or resume the countdown only while the layout is visible. On leanback (TV)
 * devices, focus is moved to the watch-next button.
 */
package com.dravetec.microapp.video_player.player.components.up_next

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.applyGradient
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.extensions.applySpacingAsPadding
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.UpNextModel
import com.dravetec.microapp.video_player.model.style.UpNextStyle
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import org.koin.core.component.inject

class UpNextControls @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attributeSet, defStyleAttr), VideoPlayerKoinComponent {

    /**
     * Clicks on the two buttons are forwarded here.
     */
    interface UpNextActionsCallback {
        fun onWatchCreditsClicked()
        fun onWatchNextVideoClicked()
    }

    companion object {
        /**
         * 30 seconds becomes 30,000 ms in WATCH_NEXT_COUNTDOWN_MILLISECOND, which is the
         * watch-next button's duration.
         */
        const val WATCH_NEXT_COUNTDOWN_SECOND = 30L
        const val WATCH_NEXT_COUNTDOWN_INTERVAL = 1L
        const val WATCH_NEXT_COUNTDOWN_MILLISECOND = WATCH_NEXT_COUNTDOWN_SECOND * 1000
    }

    private val videoPlayerUi: VideoPlayerUi by inject()
    private val stylingManager: StylingManager by inject()
    private val upNextStylingHelper: UpNextStylingHelper by inject()
    /**
     * Koin's inject is lazy, but this eager line resolves videoPlayerUi during construction, so
     * the Koin graph must be ready before this view is built.
     */
    private val binding: VideoPlayerUi.UpNextControls = videoPlayerUi.createUpNextControls(context)
    private var upNextStyle: UpNextStyle? = null
    private var actionsCallback: UpNextActionsCallback? = null

    init {
        // The inflated root is added as a full-size child only when it is not already a child.
        binding.rootView?.takeIf { indexOfChild(it) == -1 }?.apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            this@UpNextControls.addView(this)
        } ?: removeView(binding.rootView)
        // The style is looked up once from the view's tag. A null tag becomes the text "null", and
        // a tag set later has no effect.
        upNextStyle = UpNextStyle.getStyleOrNull(
            styleKey = tag.toString(),
            stylingManager = stylingManager,
        )
    }

    fun configureCountDownTimerInSeconds(seconds: Long?) {
        binding.configureWatchNextCountDownTimerInSeconds(seconds)
    }

    fun hide() {
        visibility = View.GONE
        binding.cancelWatchNextCountDown()
    }

    /**
     * Unlike hide, this pauses the countdown instead of cancelling it.
     */
    fun hideIfShowingCC() {
        visibility = View.GONE
        binding.pauseWatchNextCountDown()
    }

    /**
     * This is true only when the remaining countdown is exactly zero.
     */
    fun isEndedTimerUpNext(): Boolean = binding.currentTimerNextCountDown() == 0L

    fun setup(upNextModel: UpNextModel) {
        setupViews(upNextModel)
    }

    fun restartCounterUpNext() {
        binding.watchNextBtn?.resetTimer()
    }

    private fun requestFocusForTvUpNext() {
        if (context.packageManager.hasLeanbackFeature()) {
            binding.watchNextBtn?.requestFocus()
        }
    }

    private fun setupViews(item: UpNextModel) {
        // Each button is configured only when the model supplies it; otherwise it is left as it
        // was.
        item.watchCreditsButton?.let { watchCreditsButton ->
            binding.watchCreditsBtn?.setup(
                upNextStyle?.watchCreditsButtonKey,
                watchCreditsButton,
                { _ ->
                    actionsCallback?.onWatchCreditsClicked()
                },
            )
            // This is skipped when no button style resolves for the key.
            stylingManager.getButtonStyle(key = upNextStyle?.watchCreditsButtonKey)
                ?.let { style ->
                    binding.watchCreditsBtn?.applyStyle(style)
                }
            // Padding comes from a dimension style resolved against this context; it is skipped
            // when either the entity or the resolved spacing is null.
            stylingManager.getStyleEntity(upNextStyle?.watchCreditsButtonDimensionKey)?.let { style ->
                style.resolveStyle(context)?.let { spacing ->
                    binding.watchCreditsBtn?.applySpacingAsPadding(spacing)
                }
            }
        }
        item.watchNextVideoButton?.let { watchNextVideoButton ->
            watchNextVideoButton.apply {
                // This changes the caller's model object itself before it is passed to configure.
                icon = IconModel("play_triangle")
            }
            // With no style key, the tag is empty. Focus animation is off, and the auto-play and
            // focus hooks do nothing, so this button reports only clicks.
            binding.watchNextBtn?.configure(
                tag = upNextStyle?.upNextButtonsStyleKey.orEmpty(),
                duration = WATCH_NEXT_COUNTDOWN_MILLISECOND,
                buttonModel = watchNextVideoButton,
                animateOnFocus = false,
                onAnimatedButtonClick = { actionsCallback?.onWatchNextVideoClicked() },
                onAutoPlayTriggered = {},
                onAnimatedButtonFocusChanged = { _, _ -> },
            )
            stylingManager.getButtonStyle(key = upNextStyle?.upNextButtonsStyleKey)
                ?.let { style ->
                    binding.watchNextBtn?.applyStyle(style)
                }
            stylingManager.getStyleEntity(upNextStyle?.upNextButtonsDimensionKey)?.let { style ->
                style.resolveStyle(context)?.let { spacing ->
                    binding.watchNextBtn?.applySpacingAsPadding(spacing)
                }
            }
        }
        // A missing gradient color falls back to transparent.
        upNextStylingHelper.backgroundGradient?.let {
            binding.rootView.applyGradient(
                startColor = it.startColor ?: Color.TRANSPARENT,
                centerColor = it.centerColor ?: Color.TRANSPARENT,
                endColor = it.endColor ?: Color.TRANSPARENT,
            )
        }
        binding.nextEpisodeTitle?.applyTextStyle(upNextStylingHelper.textNextEpisodeFontStyle)
    }

    /**
     * The button lambdas read this field when clicked, so it may be set after setup. show,
     * however, passes the value held at that moment to the countdown.
     */
    fun setActionsCallback(callback: UpNextActionsCallback) {
        this.actionsCallback = callback
    }

    fun setStatePaused() {
        // The countdown is controlled only while the controls are shown.
        if (visibility == View.VISIBLE) {
            binding.pauseWatchNextCountDown()
        }
    }

    fun setStatePlaying() {
        if (visibility == View.VISIBLE) {
            binding.resumeWatchNextCountDown()
            requestFocusForTvUpNext()
        }
    }

    /**
     * The layout is made visible before focus is requested and the countdown started with the
     * current callback.
     */
    fun show() {
        visibility = View.VISIBLE
        requestFocusForTvUpNext()
        binding.startWatchNextCountDown(actionsCallback)
    }

    // TV
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // On TV, any focus change on this layout sends focus on to the watch-next button.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        requestFocusForTvUpNext()
    }
}
