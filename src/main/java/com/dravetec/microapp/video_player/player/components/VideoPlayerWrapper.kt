/*
 * Hosts the Brightcove video view together with a loader, a skip-intro button, ad controls and a
 * container for live or on-demand playback controls. setup installs the ad controls once, then
 * creates or replaces the playback controls only when their type does not match the live flag, and
 * reapplies the stored hint and skip-button state. A tap on the player and most key events are
 * ignored or swallowed while the loader is visible. Otherwise taps go to OnPlayerClickListener and
 * keys go first to the KeyEventsController. release only drops the two callbacks.
 */
package com.dravetec.microapp.video_player.player.components

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import com.dravetec.base.extensions.animateAlpha
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.loader.model.LoaderConfig
import com.dravetec.components.text.utils.DimensionUnit
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.hasLeanbackFeature
import com.dravetec.microapp.video_player.databinding.VideoPlayerWrapperBinding
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.ControlsProperties
import com.dravetec.microapp.video_player.model.SkipIntroModel
import com.dravetec.microapp.video_player.player.controls.Controls
import com.dravetec.microapp.video_player.player.controls.ad.AdControls
import com.dravetec.microapp.video_player.player.controls.live.LivestreamControls
import com.dravetec.microapp.video_player.player.controls.video.VideoControls
import com.dravetec.microapp.video_player.player.keyevents.KeyEventsController
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import org.koin.core.component.inject

class VideoPlayerWrapper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), VideoPlayerKoinComponent {

    companion object {
        private const val LOADER_TYPE = 0
        private const val LOADER_DURATION = 200L
    }

    private var binding: VideoPlayerWrapperBinding
    private var keyEventsController: KeyEventsController? = null

    /**
     * The skip button's bottom margin from the layout, kept so setSkipButtonMarginBottom adds to
     * it instead of replacing it.
     */
    private var skipIntroButtonMarginBottom = 0
    private var actionsCallback: (() -> Unit)? = null
    /**
     * Last requested skip-button visibility, reapplied at the end of every setup call.
     */
    private var isSkipIntroShowStatus = false

    private var playerClickListener: OnPlayerClickListener? = null
    private var isLive: Boolean = false

    private val localConfig: LocalAppConfig by inject()
    private var skipIntroModel: SkipIntroModel? = null

    var videoControls: Controls? = null
        private set
    var adControls: AdControls? = null
        private set

    private var showListHint: Boolean = false

    init {
        binding = VideoPlayerWrapperBinding.inflate(LayoutInflater.from(context), this, true)

        // Falls back to 0 when the button's layout params carry no margins.
        skipIntroButtonMarginBottom = (binding.skipIntroButton.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0

        setVideoPlayerClickedListener()

        // On leanback devices the wrapper takes focus so remote key presses reach
        // dispatchKeyEvent.
        if (context.packageManager.hasLeanbackFeature()) {
            requestFocus()
        }
    }

    val videoView: BrightcoveExoPlayerVideoView
        get() = binding.videoView

    val adControlsCastingButton: MediaRouteButton?
        get() = binding.adControls.castingButton

    val videoControlsCastingButton: MediaRouteButton?
        get() = videoControls?.castingButton

    fun setCastingButtonsVisibility(visibility: Int) {
        adControlsCastingButton?.visibility = visibility
        videoControlsCastingButton?.visibility = visibility
    }

    fun setup(
        isLive: Boolean,
        callback: OnControlsInitializedCallback,
        properties: ControlsProperties
    ) {
        this.isLive = isLive
        // Order matters: the controls must exist before showListHint forwards the stored hint to
        // them and before the caller is told they are initialized.
        setupControls(isLive, properties)
        showListHint(showListHint)
        callback.onControlsInitialized()
        setSkipButtonVisibility(isSkipIntroShowStatus)
    }

    fun setupLoader() {
        // The loader's tag string is passed as its identifier, with a 200 ms duration and loader
        // type 0.
        binding.loader.setup(binding.loader.tag?.toString(), LoaderConfig(LOADER_DURATION, LOADER_TYPE))
    }

    fun setPlayerClickListener(listener: OnPlayerClickListener) {
        playerClickListener = listener
    }

    fun showLoading() {
        binding.loader.visibility = View.VISIBLE
    }

    fun hideLoading() {
        binding.loader.visibility = View.GONE
    }

    fun isLoadingVisible(): Boolean {
        return binding.loader.visibility == View.VISIBLE
    }

    fun setupSkipButtonClickLister(callback: (() -> Unit)) {
        actionsCallback = callback
    }

    fun setSkipButtonVisibility(isVisible: Boolean) {
        isSkipIntroShowStatus = isVisible
        // Alpha always animates to 1. The visibility is switched only when the animation ends, and
        // only if it differs from the request, so hiding waits the 200 ms before the button
        // becomes GONE. Showing also moves focus to the button.
        binding.skipIntroButton.animateAlpha(
            alpha = 1f,
            duration = 200,
            adapter = object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if ((binding.skipIntroButton.visibility == View.VISIBLE) != isVisible) {
                        binding.skipIntroButton.visibility = if (isVisible) View.VISIBLE else View.GONE
                        if (isVisible) binding.skipIntroButton.requestFocus()
                    }
                }
            }
        )
    }

    /**
     * All other margins are reset to 0. The bottom margin becomes the original layout margin plus
     * bottom, converted from dp with DimensionUnit.
     */
    fun setSkipButtonMarginBottom(bottom: Int) {
        TextStyleUtils.setMargins(
            binding.skipIntroButton,
            0,
            0,
            0,
            skipIntroButtonMarginBottom + DimensionUnit.DP.toPixels(bottom.toFloat()).toInt()
        )
    }

    fun setKeyEventsController(controller: KeyEventsController) {
        keyEventsController = controller
        // Both lambdas read the button's state when the controller calls them, not when they are
        // registered.
        keyEventsController?.setSkipButtonVisibilityListener {
            binding.skipIntroButton.visibility == View.VISIBLE
        }
        keyEventsController?.setSkipButtonFocusListener {
            binding.skipIntroButton.isFocused
        }
    }

    fun setupSkipButton(skipIntroModel: SkipIntroModel) {
        this.skipIntroModel = skipIntroModel
        val button = skipIntroModel.skipIntroButton
        // Outside tablets and leanback devices the skip button is shown without an icon
        if (!localConfig.isTablet &&
            binding.skipIntroButton.context?.packageManager?.hasLeanbackFeature() == false &&
            button != null
        ) {
            // Outside tablets and leanback devices the icon is replaced with an empty IconModel;
            // the caller's model is copied, not changed.
            this.skipIntroModel = skipIntroModel.copy(skipIntroButton = button.copy(icon = IconModel("")))
        }
        this.skipIntroModel?.skipIntroButton?.let {
            // The click handler reads actionsCallback at click time, so setupSkipButtonClickLister
            // may be called before or after this.
            binding.skipIntroButton.setup(binding.skipIntroButton.tag.toString(), it, {
                actionsCallback?.invoke()
            })
        }
    }

    fun setThumbnails(thumbnails: Map<Long, String>) {
        videoControls?.setThumbnails(thumbnails)
    }

    /**
     * isLive true gives LivestreamControls, while false or null gives VideoControls. New controls
     * fill the container but start GONE.
     */
    private fun createVideoControls(isLive: Boolean?, properties: ControlsProperties): Controls =
            when (isLive) {
                true -> LivestreamControls(context)
                else -> VideoControls(context)
            }.also {
                it.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                it.visibility = View.GONE
                it.setup(binding.playbackControlsContainer.tag.toString(), properties)
            }

    /**
     * Returns false only for a live request with VideoControls or a non-live request with
     * LivestreamControls; a null isLive always counts as appropriate.
     */
    private fun isCurrentControlsAppropriate(isLive: Boolean?) =
        !(isLive == true && videoControls is VideoControls || isLive == false && videoControls is LivestreamControls)

    private fun setVideoPlayerClickedListener() {
        binding.root.setOnClickListener {
            // Taps while the loader is visible are dropped.
            if (binding.loader.visibility != View.VISIBLE) {
                playerClickListener?.changePlaybackControlsState()
            }
        }
    }

    /**
     * Ad controls come from the layout and are set up only once, so later properties do not reach
     * them.
     */
    private fun setupAdControls(properties: ControlsProperties) {
        if (adControls == null) {
            binding.adControls.setup(binding.adControls.tag.toString(), properties)
            adControls = binding.adControls
        }
    }

    /**
     * Matching controls are kept as they are, without the new properties. A type mismatch clears
     * the whole container before adding the new controls.
     */
    private fun setupControls(isLive: Boolean?, properties: ControlsProperties) {
        setupAdControls(properties)
        when {
            videoControls == null -> {
                videoControls = createVideoControls(isLive, properties)
                binding.playbackControlsContainer.addView(videoControls)
            }
            videoControls != null && !isCurrentControlsAppropriate(isLive) -> {
                binding.playbackControlsContainer.removeAllViews()
                videoControls = createVideoControls(isLive, properties)
                binding.playbackControlsContainer.addView(videoControls)
            }
        }
    }

    /**
     * The flag is stored even when no controls exist yet, so a later setup can forward it.
     */
    private fun showListHint(showListHint: Boolean) {
        this.showListHint = showListHint
        videoControls?.showHint(showListHint)
    }

    override fun dispatchKeyEvent(keyEvent: KeyEvent): Boolean {
        // ADJUST_SAME with FLAG_SHOW_UI only shows the system volume panel for the music stream.
        // The key is then passed on to the normal dispatch.
        if (keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyEvent.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?)?.adjustStreamVolume(
                AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_SAME,
                AudioManager.FLAG_SHOW_UI
            )
            return super.dispatchKeyEvent(keyEvent)
        }

        // With the loader hidden the controller gets the key first, along with the live flag, and
        // children get it only if the controller returns false.
        return if (binding.loader.visibility != View.VISIBLE) {
            keyEventsController?.dispatchKeyEvent(keyEvent, isLive) == true ||
                    super.dispatchKeyEvent(keyEvent)
        } else {
            // While loading, super is consulted only for BACK, and the result is whatever super
            // returns. Every other key is reported as handled without reaching the children.
            if (!(keyEvent.keyCode == KeyEvent.KEYCODE_BACK && !super.dispatchKeyEvent(keyEvent))) {
                true
            } else {
                false
            }
        }
    }

    /**
     * The key controller and the controls are kept. Only the skip and click callbacks are cleared.
     */
    fun release() {
        actionsCallback = null
        playerClickListener = null
    }

    interface OnControlsInitializedCallback {
        fun onControlsInitialized()
    }

    interface OnPlayerClickListener {
        fun changePlaybackControlsState()
    }
}
