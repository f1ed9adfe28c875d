/*
 * Runs the player screen. createView inflates the skin's player, wires key events, the end card
 * and the connection watcher, and hands the video view to PlaybackController with this screen as
 * its callback. The view model's videoData then starts playback through play, either directly or
 * after the viewer picks resume or restart. Its other live data handle reloads after a network
 * loss, live programs, casting, concurrency errors and sign-in. PlaybackController's callbacks
 * update the video and ad controls, keep positionMs and durationMs, and send analytics through the
 * view model. close stops playback and pops the screen, and onDestroyView saves the last position,
 * sends the stop analytics and releases the controller, key listeners, audio focus and window
 * flags.
 */
package com.dravetec.microapp.video_player.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.brightcove.player.model.Video
import com.dravetec.casting.BaseCasting
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.PlaybackStartType
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.EventObserver
import com.dravetec.dialogs.DialogManager
import com.dravetec.dialogs.error.ErrorDialogFragment
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.video_player.R
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.dravetec.microapp.video_player.model.AdBreakInfo
import com.dravetec.microapp.video_player.model.LiveProgram
import com.dravetec.microapp.video_player.model.ScreenProtection
import com.dravetec.microapp.video_player.model.VideoPlayerModel
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper
import com.dravetec.microapp.video_player.player.components.up_next.UpNextControls
import com.dravetec.microapp.video_player.player.connection.InternetConnectionInterruptedManager
import com.dravetec.microapp.video_player.player.controls.ControlsVisibility
import com.dravetec.microapp.video_player.player.controls.ad.AdControls
import com.dravetec.microapp.video_player.player.controls.video.VideoControls
import com.dravetec.microapp.video_player.player.helpers.AudioFocusHelper
import com.dravetec.microapp.video_player.player.helpers.ImmersiveModeHelper
import com.dravetec.microapp.video_player.player.keyevents.KeyEventsControllerImpl
import com.dravetec.microapp.video_player.player.listeners.ListInteractionListener
import com.dravetec.microapp.video_player.player.listeners.OnMenuInteractionListener
import com.dravetec.microapp.video_player.player.listeners.VideoControlsActionsListener
import com.dravetec.microapp.video_player.player.trickplay.TrickPlayController
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import com.dravetec.microapp.video_player.player.ui.base.BaseVideoPlayerComponent
import com.dravetec.microapp.video_player.player.voiceassist.VoiceAssistController
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.parametersOf

/**
 * The player screen AppRouter opens for the "video-player" route: it loads the route's title
 * through its view model, plays the playback service's video in the skin's player surface, and
 * joins the controls, captions, up next and close to the player. Its parts come from the player's
 * own Koin (AmcnVideoPlayer.setupOnce).
 */
internal class VideoPlayerComponent :
    BaseFragment<VideoPlayerViewModel, VideoPlayerStylingHelper>(),
    VideoPlayerKoinComponent,
    PlaybackController.VideoActionsCallback,
    VideoControlsActionsListener,
    OnMenuInteractionListener,
    BaseVideoPlayerComponent.UIActionsListener,
    UpNextControls.UpNextActionsCallback,
    ListInteractionListener,
    VideoPlayerWrapper.OnControlsInitializedCallback,
    VideoPlayerWrapper.OnPlayerClickListener,
    LivestreamController.LivestreamActionsListener,
    AudioFocusHelper.OnAudioFocusChangeCallback {

    /**
     * Each of these is resolved on first use, so none is built before createView or a callback
     * needs it.
     */
    override val styling: VideoPlayerStylingHelper by lazy(VideoPlayerComponentInject1(this, null, null))
    private val screenProtection: ScreenProtection by lazy(VideoPlayerComponentInject2(this, null, null))
    private val castingManager: BaseCasting by lazy(VideoPlayerComponentInject3(this, null, null))
    override val router: ScreenRouter by lazy(VideoPlayerComponentInject4(this, null, null))
    override val remoteAppConfig: AppConfig by lazy(VideoPlayerComponentInject5(this, null, null))
    private val videoPlayerUi: VideoPlayerUi by lazy(VideoPlayerComponentInject6(this, null, null))
    override val amcnResources: AmcnResources by lazy(VideoPlayerComponentInject7(this, null, null))
    private val voiceAssistController: VoiceAssistController by lazy(VideoPlayerComponentInject8(this, null, null))
    private val keyEventsController: KeyEventsControllerImpl by lazy(VideoPlayerComponentInject9(this, null, null))
    private val playbackController: PlaybackController by lazy(VideoPlayerComponentInject10(this, null, null))
    private val trickPlayController: TrickPlayController by lazy(VideoPlayerComponentInject11(this, null, null))
    private val controlsController: ControlsController by lazy(VideoPlayerComponentInject12(this, null, null))
    private val livestreamController: LivestreamController by lazy(VideoPlayerComponentInject13(this, null, null))
    private val immersiveModeHelper: ImmersiveModeHelper by lazy(VideoPlayerComponentInject14(this, null, null))
    private val audioFocusHelper: AudioFocusHelper by lazy(VideoPlayerComponentInject15(this, null, null))

    // The route the screen was opened with is the view model's one parameter.
    override val viewModel: VideoPlayerViewModel by lazy(
        VideoPlayerComponentViewModel2(this, null, VideoPlayerComponentViewModel1(this), null) {
            // requireNotNull throws IllegalArgumentException when getRouteModel gives null, at the
            // view model's first use.
            parametersOf(requireNotNull(getRouteModel()))
        },
    )

    /**
     * Set in createView and nulled in onDestroyView; wrapper and every UI call go through it
     * null-safely, so callbacks after the view is gone leave the UI alone.
     */
    private var component: VideoPlayerUi.VideoPlayerComponent? = null
    // The end card's bottom sheet (a skin with an end card list).
    private var listController: ListController? = null
    /**
     * Set by play and replaced by each online reload; isLive, skip intro and up next read it.
     */
    private var playerModel: VideoPlayerModel? = null
    /**
     * The loaded video's duration from onVideoLoaded; it is 0 until then, and adType and the stop
     * analytics see that 0.
     */
    private var durationMs = 0L
    // The last position the player reported: a closed player's view holds none once stopped.
    private var positionMs = 0L
    // A live title's current program from the EPG, as the live controls show it.
    private var liveProgram: LiveProgram? = null
    // The video analytics get the playback's start once, at its first play.
    private var started = false
    // The ad breaks started in this playback, as the video analytics count them.
    private var adBreaks = 0L
    /**
     * The skip button's visibility as last set, so onProgress only changes it when the playhead
     * crosses an intro bound.
     */
    private var skipIntroShown = false
    /**
     * Chosen by play's start lambda from the start position, and sent once the video is loaded.
     */
    private var startType = PlaybackStartType.START_TYPE_PLAY
    // Whether the player is playing, and whether a loss of audio focus paused it.
    private var playing = false
    private var pausedForFocus = false

    private val wrapper: VideoPlayerWrapper?
        get() = component?.videoPlayerWrapper

    // A title played online stops when the network goes: back within a minute, it is reloaded and plays on from where
    // it stopped; otherwise the error shows, and its dismissal closes the player.
    private var connectionInterruptedManager: InternetConnectionInterruptedManager? = null
    /**
     * A renewed connection only asks for a reload; the result comes back through
     * onlineVideoReloaded, which loads from positionMs.
     */
    private val connectionErrorCallback = object : InternetConnectionInterruptedManager.ConnectionErrorCallback {
        override fun onVideoStoppedDueToInternetConnection() { wrapper?.showLoading() }
        override fun onConnectionRenewed() = viewModel.reloadOnlineVideo()
        override fun onCountdownTimerFinished() =
            showError(amcnResources.getTitleM15("connection_error"), amcnResources.getTitleM15("check_internet_connection"), null)
    }

    // The mapped keys (media keys, a remote's D-pad) act on the player and its controls.
    private val keyCommands = object : KeyEventsControllerImpl.KeyEventsCommandsListener {
        override fun showControls() { wrapper?.videoControls?.setControlsVisibility(ControlsVisibility.ALL_VISIBLE) }
        override fun hideControls() { wrapper?.videoControls?.setControlsVisibility(ControlsVisibility.ALL_HIDDEN) }
        // A null or false state hides the menu.
        override fun changeMenuState(menuState: Boolean?) { if (menuState == true) wrapper?.videoControls?.showMenu() else wrapper?.videoControls?.hideMenu() }
        override fun backPressed() = close()
        override fun playPause() = playPauseClicked()
        override fun rewind() = backwardClicked()
        override fun fastForward() = forwardClicked()
        override fun scrubForward() = forwardClicked()
        override fun scrubBackward() = backwardClicked()
        override fun forward() = forwardClicked()
        override fun backward() = backwardClicked()
        // Scrub keys seek by SEEK_STEP_MS like forward and backward, so ending a scrub has nothing
        // to do.
        override fun stopScrubbing() = Unit
        override fun stop() = close()
        override fun menu() = onMenuButtonClicked()
        // Each received key counts as interaction with the player.
        override fun keyEventReceived() = viewModel.userInteractedWithPlayer()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val component = videoPlayerUi.inflateVideoPlayerComponent(inflater, container)
        this.component = component
        component.setActionsListener(this)
        component.upNextControls.setActionsCallback(this)
        // Only a skin with an end card list gets a list controller, and the list's parent must be
        // a ViewGroup.
        component.endCardList?.let { list ->
            listController = MobileListController(list.parent as ViewGroup, list, component.layout.findViewById(R.id.listDismissOverlay), styling, this)
        }
        component.videoPlayerWrapper.setPlayerClickListener(this)
        component.videoPlayerWrapper.setKeyEventsController(keyEventsController)
        keyEventsController.setKeyEventsCommandsListener(keyCommands)
        // Keys go to the ad controls while an ad plays and those controls exist, else to the video
        // controls; with no wrapper there are none.
        keyEventsController.setCurrentControlsListener { wrapper?.run { adControls?.takeIf { playbackController.isAdPlaying() } ?: videoControls } }
        component.videoPlayerWrapper.setupLoader()
        // Loading stays up until onVideoLoaded or the resume overlay hides it.
        component.videoPlayerWrapper.showLoading()
        // Must precede any load: play, reached from the videoData observer in onViewCreated, calls
        // load, which does nothing unless the view is set here.
        playbackController.setup(component.videoPlayerWrapper.videoView, this)
        // Watches the same view emitter as the playback controller, and reports through
        // connectionErrorCallback above.
        connectionInterruptedManager = InternetConnectionInterruptedManager(requireContext(), component.videoPlayerWrapper.videoView.eventEmitter, connectionErrorCallback)
        viewModel.sendPlayerInitializedEvent(component.videoPlayerWrapper.videoView, requireActivity())
        livestreamController.setup(this)
        audioFocusHelper.setOnAudioFocusChangedCallback(this)
        return component.layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null model is skipped; a model with neither an offline video nor a playback answer
        // stops at play's own guard.
        viewModel.videoData.observe(viewLifecycleOwner) { model -> model?.let(::play) }
        viewModel.thumbnails.observe(viewLifecycleOwner) { wrapper?.setThumbnails(it) }
        viewModel.closePlayerEvent.observe(viewLifecycleOwner) { close() }
        viewModel.networkConnectionStatus.observe(viewLifecycleOwner) { status ->
            if (status == NetworkStatus.Unavailable && playerModel?.run { offlineVideo == null && videoJson != null } == true) playbackController.stop()
        }
        viewModel.onlineVideoReloaded.observe(viewLifecycleOwner) { model ->
            playerModel = model
            // Replaces the model and loads its answer at the last reported position, playing at
            // once; a model without an answer loads nothing.
            model.videoJson?.let { playbackController.load(it, positionMs, true) }
        }
        // Each program passes through the livestream controller before it is shown, and is kept
        // for controls built later.
        viewModel.liveProgram.observe(viewLifecycleOwner) { showLiveProgram(livestreamController.setupAndProcessLiveProgram(it)) }
        viewModel.nextLiveProgram.observe(viewLifecycleOwner) { showLiveProgram(livestreamController.setupAndProcessNextProgram(it)) }
        // A Cast session starting pauses the phone's playback; once the receiver has the title, the player leaves
        // (the mini controls show it).
        viewModel.castingStarted.observe(viewLifecycleOwner, EventObserver {
            playbackController.pause()
            wrapper?.showLoading()
        })
        viewModel.videoCasting.observe(viewLifecycleOwner) { close() }
        // Shows the service's message when there is one, else the generic error text.
        viewModel.concurrencyError.observe(viewLifecycleOwner, Observer<String?> { showError(null, it ?: amcnResources.getTitleM15("error_msg_message"), null) })
        viewModel.signInRequired.observe(viewLifecycleOwner, EventObserver {
            router.openFullScreen(SIGN_IN_SCREEN, SIGN_IN_SCREEN)
            close()
        })
        // The error dialog's dismissal closes the player (not the dialog's going with the player's view); the base
        // screen shows dataError's dialog, whose dismissal comes to onErrorDialogDismiss.
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Registered non-recursively, so only dialogs directly in this screen's child manager
            // count.
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is ErrorDialogFragment && view != null) close()
            }
        }, false)
    }

    override fun onErrorDialogDismiss(requestCode: Int, accepted: Boolean) = close()

    private fun showError(title: String?, message: String, buttonCaption: String?) {
        wrapper?.hideLoading()
        // An empty title counts as none, and a missing button caption falls back to the close
        // string.
        DialogManager.showErrorDialogWithTitle(childFragmentManager, title?.takeIf { it.isNotEmpty() }, message, buttonCaption ?: getString(R.string.close))
    }

    private fun play(model: VideoPlayerModel) {
        playerModel = model
        val offlineVideo = model.offlineVideo
        val videoJson = model.videoJson
        // With neither an offline video nor a playback answer nothing starts and no session event
        // is sent, but playerModel is still set.
        if (offlineVideo == null && videoJson == null) return
        viewModel.sendPlaybackSessionStartedEvent(model)
        // Controls are set up as live or on-demand from the model's metadata before anything
        // loads.
        wrapper?.setup(model.metadata?.isLive == true, this, model.controlsProperties)
        // Resume point: a positive position argument wins, else the bookmark's playbackStartTime,
        // else 0. A missing key reads as 0 and takeIf drops it, so it falls through too.
        val resumeAt = arguments?.getLong(PLAYBACK_POSITION_KEY)?.takeIf { it > 0 }
            ?: model.videoData?.playbackStartTime ?: 0L
        // Plays on load unless the screen was opened to resume paused; a missing key reads as
        // false, so it autoplays.
        val autoPlay = arguments?.getBoolean(RESUME_PAUSED_KEY) != true
        // Called directly, or by the resume/restart overlay with the chosen position.
        val start = { at: Long ->
            startType = when {
                // A position of 120000 gives continue watching; 0 on a previously watched title
                // (restart chosen) gives restart; any other 0 gives plain play.
                at > 0 -> PlaybackStartType.START_TYPE_CONTINUE_WATCHING
                model.videoData?.previouslyWatched == true -> PlaybackStartType.START_TYPE_RESTART
                else -> PlaybackStartType.START_TYPE_PLAY
            }
            audioFocusHelper.requestAudioFocus()
            if (offlineVideo != null) playbackController.load(offlineVideo, at, autoPlay) else playbackController.load(videoJson!!, at, autoPlay)
        }
        model.videoData?.skipIntro?.let { intro ->
            wrapper?.setupSkipButton(intro)
            // Skipping seeks to the intro's endTime, where onProgress hides the button.
            wrapper?.setupSkipButtonClickLister { playbackController.seekTo(intro.endTime) }
        }
        // A title with a bookmark asks whether to resume or restart it (not when a paused playback is resumed).
        if (model.videoData?.previouslyWatched == true && arguments?.getBoolean(DISABLE_RESUME_RESTART_KEY) != true) {
            showResumeRestart(model, resumeAt, start)
        } else {
            start(resumeAt)
        }
    }

    private fun showResumeRestart(model: VideoPlayerModel, resumeAt: Long, start: (Long) -> Unit) {
        // A skin without the overlay frame starts at once at the resume point.
        val frame = component?.resumeRestartOverlay ?: return start(resumeAt)
        val overlay = videoPlayerUi.createRestartResumeOverlay(requireContext())
        // Each button clears the overlay before starting, so it is never left over the playing
        // video.
        val choose = { at: Long ->
            frame.removeAllViews()
            start(at)
        }
        overlay.episodeTitleView?.text = model.videoData?.title
        // Labels come from amcnResources titles, falling back to local strings; resume starts at
        // resumeAt and restart starts at 0.
        overlay.resumeView.setup(overlay.resumeView.tag?.toString(), ButtonModel(amcnResources.getTitle("resume") ?: getString(R.string.resume))) { choose(resumeAt) }
        overlay.restartView.setup(overlay.restartView.tag?.toString(), ButtonModel(amcnResources.getTitle("restart") ?: getString(R.string.restart))) { choose(0L) }
        overlay.enableLoadingMode(false)
        frame.addView(overlay.rootView)
        // Moves the overlay above the frame's other children.
        frame.bringToFront()
        // The loading shown by createView is hidden while the viewer chooses.
        wrapper?.hideLoading()
    }

    /**
     * Runs once the wrapper has built its controls, which may be after the model or a live program
     * arrived, so both are applied here from the kept fields.
     */
    override fun onControlsInitialized() {
        wrapper?.videoControls?.let { controls ->
            controls.controlsActionsListener = this
            controls.setMenuInteractionListener(this)
            (controls as? VideoControls)?.setOnSeekListener {
                viewModel.sendMediaSeekStarted()
                playbackController.seekTo(it)
            }
            playerModel?.videoData?.let { controls.setVideoData(it) }
            liveProgram?.let { controls.setLiveProgramData(it) }
        }
        wrapper?.adControls?.controlsActionsListener = this
        // Skip promo (shown when the viewer's feature flags allow it) reports its tap and skips the ad break to the content.
        wrapper?.adControls?.skipPromoClickListener = {
            viewModel.sendSkipPromo()
            playbackController.skipAdBreak()
        }
        // Cast buttons show, and are wired, only where casting is supported.
        wrapper?.setCastingButtonsVisibility(if (castingManager.isCastingSupported) View.VISIBLE else View.GONE)
        if (castingManager.isCastingSupported) {
            castingManager.setupCastButton(requireContext().applicationContext, wrapper?.videoControlsCastingButton)
            castingManager.setupCastButton(requireContext().applicationContext, wrapper?.adControlsCastingButton)
        }
    }

    override fun changePlaybackControlsState() {
        val controls = wrapper?.videoControls ?: return
        controls.setControlsVisibility(
            if (controls.visibility == View.VISIBLE) ControlsVisibility.ALL_HIDDEN else ControlsVisibility.ALL_VISIBLE,
        )
        // Toggling the controls counts as interaction with the player.
        viewModel.userInteractedWithPlayer()
    }

    override fun onVideoLoaded(video: Video) {
        wrapper?.hideLoading()
        viewModel.storeVideo(video)
        // Only the first source across all collections is reported; a video with no source sends
        // no URL.
        video.sourceCollections.values.flatMap { it.sources }.firstOrNull()?.url?.let { viewModel.sendVideoVideoUrlEvent(it) }
        viewModel.sendVideoStartTypeEvent(startType.actionName)
        viewModel.loadThumbnails(video)
        // Kept for adType, and for the position save and stop analytics in onDestroyView.
        durationMs = video.durationLong
        (wrapper?.videoControls as? VideoControls)?.setDuration(durationMs)
        // The ready-to-play event carries the view's size at this moment.
        wrapper?.videoView?.let { viewModel.sendVideoReadyToPlay(it.width, it.height) }
    }

    override fun onPlay(positionMs: Long, durationMs: Long) {
        // playing is what onAudioFocusAbandoned reads to decide whether the focus loss paused the
        // player.
        playing = true
        wrapper?.videoControls?.setPlaying(true)
        wrapper?.adControls?.setPlaying(true)
        component?.setStatePlaying()
        viewModel.setContentPlaying(true)
        viewModel.sendVideoPlay(positionMs, durationMs)
        // Ad resume is sent only for plays after the first, and only while an ad plays.
        if (started && playbackController.isAdPlaying()) viewModel.sendAdResume()
        // The start event goes out once per screen, at the first play, with speed 1.
        if (!started) {
            started = true
            viewModel.sendVideoStart(positionMs, durationMs, 1f, true, null, false)
        }
        // On live titles each play tells the livestream controller that playback started; onPause
        // tells it that playback stopped.
        if (isLive()) livestreamController.playbackStarted()
    }

    override fun onPause(positionMs: Long) {
        // Kept so that a reload after a network loss, and the stop analytics, use the paused
        // position.
        this.positionMs = positionMs
        playing = false
        wrapper?.videoControls?.setPlaying(false)
        wrapper?.adControls?.setPlaying(false)
        component?.setStatePaused()
        viewModel.setContentPlaying(false)
        // Ad pause is reported before the video pause.
        if (playbackController.isAdPlaying()) viewModel.sendAdPause()
        viewModel.sendVideoPause(positionMs)
        // Called for live and on-demand titles alike.
        livestreamController.playbackStopped()
    }

    override fun onProgress(positionMs: Long, durationMs: Long) {
        this.positionMs = positionMs
        // A live title's controls show the program's time (onStreamProgressChanged), not the stream's.
        if (!isLive()) wrapper?.videoControls?.setCurrentTime(positionMs, formatTime(positionMs))
        // Every progress tick saves the watched position and feeds the progress analytics.
        viewModel.updateWatchedVideoPosition(positionMs, durationMs)
        viewModel.sendVideoProgressAnalytics(positionMs, durationMs)
        // The skip button shows while the intro plays.
        playerModel?.videoData?.skipIntro?.let { intro ->
            val inIntro = positionMs >= intro.startTime && positionMs < intro.endTime
            // Visibility changes only on a crossing, not on every tick.
            if (inIntro != skipIntroShown) wrapper?.setSkipButtonVisibility(inIntro)
            skipIntroShown = inIntro
        }
    }

    override fun onSeekCompleted(positionMs: Long) {
        this.positionMs = positionMs
        // Shown even for live titles, unlike in onProgress.
        wrapper?.videoControls?.setCurrentTime(positionMs, formatTime(positionMs))
    }

    override fun onCompleted(positionMs: Long, durationMs: Long) {
        viewModel.sendVideoCompleted()
        // At the end, up next counts down to the next video when there is one.
        val upNext = playerModel?.upNextModel
        // Up next needs both the view model's consent and an up next model, and it is set up anew
        // on each completion.
        if (viewModel.isUpNextAvailable() && upNext != null) {
            component?.upNextControls?.setup(upNext)
            component?.showUpNext()
        } else if (viewModel.isEndCardListAvailable()) {
            // With none, the end card lists titles to watch next.
            viewModel.getMobileEndCardListModel()?.let { component?.showMobileEndCard(it, playerModel?.title, playerModel?.subtitle) }
        } else {
            // With neither up next nor an end card list, completion closes the player.
            close()
        }
    }

    override fun onBufferingStateChanged(isBuffering: Boolean) {
        // Loading and the buffer analytics follow the same flag.
        if (isBuffering) wrapper?.showLoading() else wrapper?.hideLoading()
        if (isBuffering) viewModel.sendBufferStart() else viewModel.sendBufferStop()
    }

    override fun onCaptionsStateChanged(hasCaptionSources: Boolean) {
        // The menu button shows only when the video has caption languages.
        wrapper?.videoControls?.setMenuBtnVisible(hasCaptionSources)
    }

    override fun onAdBreakStarted(adBreakInfo: AdBreakInfo?) {
        // Video controls hide and ad controls show, with the break's info when there is one.
        wrapper?.videoControls?.setControlsVisibility(ControlsVisibility.ALL_HIDDEN)
        wrapper?.adControls?.let { ads ->
            adBreakInfo?.let { ads.setAdInfo(it) }
            ads.setControlsVisibility(ControlsVisibility.ALL_VISIBLE)
        }
        // adBreaks is incremented first, so the first break is sent as 1; an unknown break sends
        // duration 0.
        viewModel.sendAdBreakStart(++adBreaks, adType(adBreakInfo), adBreakInfo?.adDuration ?: 0L)
    }

    override fun onAdStarted(adBreakInfo: AdBreakInfo?, adId: String, adDurationMs: Long) {
        viewModel.sendAdStart(adType(adBreakInfo), adDurationMs, adId)
    }

    override fun onAdCompleted() {
        viewModel.sendAdComplete()
    }

    override fun onAdProgress(adBreakInfo: AdBreakInfo?, remainingMs: Long, elapsedMs: Long) {
        wrapper?.adControls?.setRemainingTime(remainingMs)
        viewModel.sendAdProgress(elapsedMs)
    }

    override fun onAdError() {
        viewModel.sendAdError()
    }

    override fun onAdBreakCompleted() {
        wrapper?.adControls?.setControlsVisibility(ControlsVisibility.ALL_HIDDEN)
        viewModel.sendAdBreakComplete()
    }

    // A break at the stream's start is a pre-roll, one after the content's end a post-roll.
    private fun adType(adBreakInfo: AdBreakInfo?) = when {
        // A break starting at 0 is pre-roll. With durationMs 1800000 and positionMs 1800000 it is
        // post-roll. With durationMs still 0 the range 1..positionMs never holds it, so it is
        // mid-roll.
        adBreakInfo?.podStartPosition == 0L -> AdType.PREROLL
        durationMs in 1..positionMs -> AdType.POSTROLL
        else -> AdType.MIDROLL
    }

    override fun onError(message: String, error: Throwable?) {
        // Without a Throwable, the message is wrapped in one for the analytics.
        viewModel.sendPlayerError(message, error ?: Throwable(message))
    }

    private fun isLive() = playerModel?.metadata?.isLive == true

    private fun showLiveProgram(program: LiveProgram) {
        liveProgram = program
        wrapper?.videoControls?.setLiveProgramData(program)
    }

    override fun onStreamProgressChanged(progressMillis: Long, formattedTime: String) {
        // Live progress and its formatted time come from the livestream controller.
        wrapper?.videoControls?.setCurrentTime(progressMillis, formattedTime)
    }

    // The program has ended: its countdown stops, and the EPG's next program (from its end on) takes its place.
    override fun onCurrentLiveProgramFinished(finishTime: Long) {
        livestreamController.playbackStopped()
        // The finished program's end, in epoch ms, is passed in seconds: 3600000 ms becomes 3600.
        liveProgram?.let { viewModel.getNextLiveProgramData(TimeUnit.MILLISECONDS.toSeconds(it.liveProgramEndTimeMillis)) }
    }

    override fun playPauseClicked() {
        playbackController.togglePlayback()
    }

    override fun backwardClicked() {
        // The seek start is reported before the seek; the controller clamps the 10 s step back at
        // 0.
        viewModel.sendMediaSeekStarted()
        playbackController.seekBy(-SEEK_STEP_MS)
    }

    override fun forwardClicked() {
        viewModel.sendMediaSeekStarted()
        playbackController.seekBy(SEEK_STEP_MS)
    }

    /**
     * This click does nothing here; the cast buttons are set up through castingManager in
     * onControlsInitialized.
     */
    override fun chromeCastClicked() = Unit

    override fun closeClicked() = close()

    override fun onCloseClicked() = close()

    override fun onMenuButtonClicked() {
        val controls = wrapper?.videoControls ?: return
        if (controls.isMenuVisible()) controls.hideMenu() else controls.showMenu()
    }

    override fun onMenuButtonFocused(hasFocus: Boolean) = Unit

    override fun onEnableCaptionsClicked(locale: String) {
        playbackController.enableCaptions(locale)
        wrapper?.videoControls?.setCaptionsState(true)
        // Only enabling is reported to analytics, with the chosen locale.
        viewModel.sendSubTitleDescriptionEvent(locale)
    }

    override fun onDisableCaptionsClicked() {
        playbackController.disableCaptions()
        wrapper?.videoControls?.setCaptionsState(false)
    }

    override fun onWatchCreditsClicked() {
        // Watching the credits only hides up next; playback goes on.
        component?.hideUpNext()
    }

    // The end card's sheet moved by the viewer restarts the player's inactivity countdown.
    override fun onListExpanding() = viewModel.userInteractedWithPlayer()

    override fun onListExpanded() = Unit

    override fun onListCollapsing() = viewModel.userInteractedWithPlayer()

    override fun onListCollapsed() = Unit

    override fun onWatchNextVideoClicked() {
        // With no next route, the player just closes.
        val next = viewModel.getNextVideoNavigationRoute() ?: return close()
        // The next episode takes this one's place: this player goes, so closing the next returns where this was opened from.
        val fragmentManager = parentFragmentManager
        // The manager and container are read before close pops this screen.
        val containerId = (view?.parent as? ViewGroup)?.id
        close()
        router.openModel(next, fragmentManager, containerId, NavigationAction.Push)
    }

    // A call or another player takes the audio focus: the player pauses, and plays again once it is back if the loss
    // paused it and the screen is resumed.
    override fun onAudioFocusAbandoned() {
        // Remembers whether the player was playing, so a pause the viewer chose is not undone when
        // focus comes back.
        pausedForFocus = playing
        playbackController.pause()
    }

    override fun onAudioFocusGained() {
        if (pausedForFocus && isResumed) playbackController.play()
        // The flag clears either way, so one regain resumes the player at most once.
        pausedForFocus = false
    }

    private fun close() {
        // Playback stops before the screen is popped.
        playbackController.stop()
        // The player is popped from the manager that opened it (a card opens it in a nested one).
        router.popScreenFrom(parentFragmentManager, (view?.parent as? ViewGroup)?.id)
    }

    override fun onPause() {
        // Any move to the background pauses, and onResume does not play again by itself.
        playbackController.pause()
        viewModel.playerMovedToBackground()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-enters immersive mode; FLAG_SECURE is added only when screen protection
        // is on, and onDestroyView clears it.
        activity?.window?.let { window ->
            immersiveModeHelper.enterImmersiveMode(window)
            // A protected player is kept out of screenshots and screen recordings.
            if (screenProtection.enabled) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        viewModel.playerMovedFromBackground()
        // The player has its own cast buttons: the screens' cast icon is hidden while it shows.
        viewModel.hideCastingIcon()
    }

    override fun onDestroyView() {
        // The reconnect countdown stops, so it cannot show an error for a view that is gone.
        connectionInterruptedManager?.stopConnectionErrorTimer()
        // A closed player's up next counts down no more: its end would open the next episode from a player that is gone.
        component?.hideUpNext()
        // Saved and sent before release, using the last position the player reported.
        viewModel.updateWatchedVideoPosition(positionMs, durationMs)
        viewModel.sendVideoStopped(positionMs, durationMs)
        // Drops the controller's listeners on this view; a later createView sets it up again.
        playbackController.release()
        viewModel.sendPlayerReleasedEvent()
        livestreamController.release()
        // Key listeners are cleared so that later keys no longer act on this screen.
        keyEventsController.setKeyEventsCommandsListener(null)
        keyEventsController.setCurrentControlsListener(null)
        viewModel.showCastingIcon()
        audioFocusHelper.abandonAudioFocus()
        component?.release()
        // From here on wrapper is null, and every UI call in a late callback does nothing.
        component = null
        activity?.window?.let { window ->
            immersiveModeHelper.exitImmersiveMode(window)
            // Cleared whether or not it was added.
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        super.onDestroyView()
    }

    /**
     * 3725000 ms gives 1:02:05, and 65000 ms gives 1:05, with minutes unpadded when under an hour.
     */
    private fun formatTime(positionMs: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(positionMs)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(positionMs) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(positionMs) % 60
        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
    }

    companion object {
        /**
         * The position, resume-paused and disable-resume-restart keys are read from the arguments
         * in play; newInstance sets none of them.
         */
        private const val PLAYBACK_POSITION_KEY = "playback_position"
        private const val RESUME_PAUSED_KEY = "resume_paused"
        private const val DISABLE_RESUME_RESTART_KEY = "disable_resume_restart_arg"
        private const val SIGN_IN_SCREEN = "login"
        private const val SCREEN_NAME_KEY = "screen_name"
        /**
         * The step used by forward, backward and the scrub keys.
         */
        private const val SEEK_STEP_MS = 10_000L

        fun newInstance(screenName: String, route: RouteModel): VideoPlayerComponent =
            VideoPlayerComponent().apply {
                arguments = bundleOf(SCREEN_NAVIGATION_KEY to route, SCREEN_NAME_KEY to screenName)
            }
    }
}
