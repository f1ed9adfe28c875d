package com.dravetec.microapp.video_player.player.ui.amc_plus

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.dravetec.components.animatedButton.CountDownButton
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.databinding.AdControlsWelvatorBinding
import com.dravetec.microapp.video_player.databinding.LivestreamControlsWelvatorBinding
import com.dravetec.microapp.video_player.databinding.ResumeRestartOverlayWelvatorBinding
import com.dravetec.microapp.video_player.databinding.UpNextControlsWelvatorBinding
import com.dravetec.microapp.video_player.databinding.VideoControlsWelvatorBinding
import com.dravetec.microapp.video_player.databinding.VideoMainControlsBinding
import com.dravetec.microapp.video_player.databinding.VideoMetadataWelvatorBinding
import com.dravetec.microapp.video_player.databinding.VideoPlayerComponentWelvatorBinding
import com.dravetec.microapp.video_player.model.AdBreakInfo
import com.dravetec.microapp.video_player.model.style.ControlsStyle
import com.dravetec.microapp.video_player.player.components.up_next.UpNextControls.UpNextActionsCallback
import com.dravetec.microapp.video_player.player.components.up_next.UpNextControls.Companion.WATCH_NEXT_COUNTDOWN_INTERVAL
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import com.dravetec.microapp.video_player.player.ui.base.BaseVideoPlayerComponent
import java.util.concurrent.TimeUnit

/** A control's button model: Button hands on a click only with its model's route, here the player's own. */
private fun control(icon: String) = ButtonModel(icon = IconModel(icon), navigationRoute = NavigationRouteModel("video-player", ""))

/**
 * The app's player skin: the player surface, VOD, live and ad controls, the resume/restart overlay
 * and up next, each from its *_welvator layout.
 */
class WelvaTorVideoPlayerUi(
    private val stylingManager: StylingManager,
) : VideoPlayerUi {

    override fun getLoaderMode(): VideoPlayerUi.LoaderMode = VideoPlayerUi.LoaderMode.DEFAULT

    override fun inflateVideoPlayerComponent(inflater: LayoutInflater, container: ViewGroup?): VideoPlayerUi.VideoPlayerComponent =
        PlayerComponent(VideoPlayerComponentWelvatorBinding.inflate(inflater, container, false))

    override fun inflateVideoControls(container: ViewGroup): VideoPlayerUi.VideoControls =
        VideoControls(VideoControlsWelvatorBinding.inflate(LayoutInflater.from(container.context), container, true))

    override fun inflateLiveStreamControls(container: ViewGroup): VideoPlayerUi.LivestreamControls =
        LivestreamControls(LivestreamControlsWelvatorBinding.inflate(LayoutInflater.from(container.context), container, true))

    override fun inflateAdControls(container: ViewGroup): VideoPlayerUi.AdControls =
        AdControls(AdControlsWelvatorBinding.inflate(LayoutInflater.from(container.context), container))

    override fun createRestartResumeOverlay(context: Context): VideoPlayerUi.ResumeRestartOverlay =
        ResumeRestartOverlay(ResumeRestartOverlayWelvatorBinding.inflate(LayoutInflater.from(context)))

    override fun createUpNextControls(context: Context): VideoPlayerUi.UpNextControls =
        UpNextControls(UpNextControlsWelvatorBinding.inflate(LayoutInflater.from(context)))

    private class PlayerComponent(private val binding: VideoPlayerComponentWelvatorBinding) : BaseVideoPlayerComponent() {
        override fun getUpNextControls() = binding.upNextControls
        override fun getAdFrame(): ViewGroup? = binding.adFrame
        override fun getCloseBtn() = binding.closeBtn ?: binding.closeButton
        override fun getRootView() = binding.root
        override fun getLayout(): View = binding.root
        override fun getWebView() = binding.companionAdsVebView
        override fun getResumeRestartOverlay() = binding.resumeRestartOverlay
        override fun getVideoPlayerWrapper() = binding.videoPlayerWrapper
        override fun getContainer() = binding.container
        override fun getEndCardTitle() = binding.endCardTitle
        override fun getEndCardSubtitle() = binding.endCardSubtitle
        override fun getEndCardList() = binding.endCardList
        override fun getEndCardSwimlane() = binding.endCardSwimlane
    }

    private class MainControls(private val binding: VideoMainControlsBinding) : VideoPlayerUi.MainControls {
        private val playModel = control("play")
        private val pauseModel = control("pause")
        private var playPauseModel = playModel
        private val rewindModel = control("rewind")
        private val forwardModel = control("forward")

        override fun getRootView(): ViewGroup = binding.root
        override fun getRewindView() = binding.rewindBtn
        override fun getRewindBtnModel() = rewindModel
        override fun getPlayPauseView() = binding.playPauseBtn
        override fun getPlayPauseBtnModel() = playPauseModel
        override fun getForwardView() = binding.forwardBtn
        override fun getForwardBtnModel() = forwardModel

        override fun setPaused() {
            playPauseModel = playModel
            binding.playPauseBtn.setIconResource(playModel.icon)
        }

        override fun setPlaying() {
            playPauseModel = pauseModel
            binding.playPauseBtn.setIconResource(pauseModel.icon)
        }
    }

    private class MetaData(private val binding: VideoMetadataWelvatorBinding) : VideoPlayerUi.MetaData {
        override fun getRootView(): ViewGroup = binding.root
        override fun getShowTitleView() = binding.showTitle
        override fun getEpisodeTitleView() = null
        override fun getVideoLabelView() = binding.videoLabel
    }

    private class VideoControls(private val binding: VideoControlsWelvatorBinding) : VideoPlayerUi.VideoControls {
        private val mainControls = MainControls(binding.mainControls)
        private val metaData = MetaData(binding.metaDataContainer)
        private val closeModel = control("close")
        private val tvActionModel = control("pause")

        override fun getMainControls(): VideoPlayerUi.MainControls = mainControls
        override fun getRootView(): ViewGroup = binding.root
        override fun getDurationBar() = binding.durationBar
        override fun getMetaData(): VideoPlayerUi.MetaData = metaData
        override fun getChromeCastView() = binding.castingBtn
        override fun getCloseBtn() = binding.closeBtn
        override fun getMenu() = binding.menu
        override fun setMenuIcon(isMenuVisible: Boolean) = Unit
        override fun getTvActionView() = binding.tvActionBtn
        override fun setTvActionBtnPausedState() {
            binding.tvActionBtn?.setIconResource(IconModel("play"))
        }
        override fun setTvActionBtnPlayingState() {
            binding.tvActionBtn?.setIconResource(IconModel("pause"))
        }
        override fun getTvActionBtnModel() = tvActionModel
        override fun getCloseBtnModel() = closeModel

        override fun updateMetadata(
            seriesTitle: String?,
            episodeDescription: String?,
            seasonEpisodeValue: String?,
            contentLabel: String?,
        ) {
            binding.metaDataContainer.showTitle.text = seriesTitle ?: episodeDescription
            binding.metaDataContainer.videoLabel.text = seasonEpisodeValue
        }
    }

    private class LivestreamControls(private val binding: LivestreamControlsWelvatorBinding) : VideoPlayerUi.LivestreamControls {
        private val metaData = MetaData(binding.metaData)
        private val closeModel = control("close")

        override fun getRootView(): ViewGroup = binding.root
        override fun getProgressLayout() = binding.progressContainer
        override fun getLiveView() = binding.badgeIcon
        override fun getChromeCastView() = binding.castingBtn
        override fun getCloseView() = binding.closeBtn
        override fun getMenu() = binding.menu
        override fun getMenuView() = binding.menuBtn
        override fun setLiveIcon() {
            binding.badgeIcon.setIcon(IconModel("live"))
        }
        override fun setMenuIcon(isMenuVisible: Boolean) = Unit
        override fun getCloseBtnModel() = closeModel
        override fun getMetaData(): VideoPlayerUi.MetaData = metaData
        override fun getScheduleTimeView() = binding.scheduleTimeText
        override fun getTimeToEndView() = binding.timeToEndText
        override fun updateMetadata(title: String?, subTitle: String?, videoLabel: String?) {
            binding.metaData.showTitle.text = title
            binding.metaData.videoLabel.text = videoLabel ?: subTitle
        }
    }

    private class AdControls(private val binding: AdControlsWelvatorBinding) : VideoPlayerUi.AdControls {
        private val closeModel = control("close")
        private val playModel = control("play")
        private val pauseModel = control("pause")
        private var adBreakDuration = 0L

        override fun getRootView(): View = binding.root
        override fun getMenu(): View? = null
        override fun canHideAdControls() = true
        override fun getDurationBar() = binding.durationBar
        override fun getChromeCastView() = binding.castingBtn
        override fun getCloseBtn() = binding.closeBtn
        override fun getCloseBtnModel() = closeModel
        override fun getPlayBtnModel() = playModel
        override fun getPauseBtnModel() = pauseModel
        override fun changeVisibility(isVisible: Boolean, isFullScreen: Boolean) {
            binding.root.isVisible = isVisible
        }
        override fun getAdCountdown(): View = binding.adTimerComponent
        override fun getSkipBtn() = binding.skipBtn
        override fun getPlayPauseBtn() = binding.adPlayPause
        override fun setAdInfo(adBreakInfo: AdBreakInfo) {
            binding.adTimerComponent.setAdIndex(adBreakInfo.adInfo.adPosition, adBreakInfo.adsCount)
        }
        override fun setCountdownProgress(progress: Long) {
            binding.adTimerComponent.setRemainingTime(progress)
        }
        override fun setAdDuration(millis: Long) = Unit
        override fun setAdBreakDuration(millis: Long) {
            adBreakDuration = millis
            binding.durationBar.setDuration(millis)
        }
        override fun setCurrentTime(current: Long, total: Long) {
            binding.durationBar.setCurrentTime(current, null)
        }
        override fun applyAdCountDownStyle(style: ControlsStyle) {
            binding.adTimerComponent.applyTextStyle(style.videoLabelStyle)
        }
    }

    private class ResumeRestartOverlay(private val binding: ResumeRestartOverlayWelvatorBinding) : VideoPlayerUi.ResumeRestartOverlay {
        override fun getRootView(): ViewGroup = binding.root
        override fun getBackgroundView() = binding.backgroundImage
        override fun getRestartView() = binding.restartBtn
        override fun getResumeView() = binding.resumeBtn
        override fun getLoader() = binding.loader
        override fun getEpisodeTitleView() = binding.title
        override fun getVideoLabelView() = binding.label
        override fun getProgressBarView() = binding.progressBar
        override fun isLoading() = binding.loader.isVisible
        override fun enableLoadingMode(isLoading: Boolean) {
            VideoPlayerUi.ResumeRestartOverlay.DefaultImpls.enableLoadingMode(this, isLoading)
        }
    }

    private class UpNextControls(private val binding: UpNextControlsWelvatorBinding) : VideoPlayerUi.UpNextControls {
        private var countDownSeconds: Long = DEFAULT_COUNTDOWN_SECONDS
        private var remainingMillis = 0L
        private var callback: UpNextActionsCallback? = null

        private val finished = object : CountDownButton.OnCountdownFinishedListener {
            override fun onCountdownFinished() {
                remainingMillis = 0L
                callback?.onWatchNextVideoClicked()
            }
        }

        override fun configureWatchNextCountDownTimerInSeconds(timerInSeconds: Long?) {
            countDownSeconds = timerInSeconds ?: DEFAULT_COUNTDOWN_SECONDS
        }
        override fun getNextEpisodeTitle() = binding.nextEpisodeTitle
        override fun getWatchNextBtn() = binding.watchNextBtn
        override fun getWatchCreditsBtn() = binding.watchCreditsBtn
        override fun getRootView(): ViewGroup = binding.root

        // The button counts its seconds down from the count set on it, a tick every interval; a new
        // countdown takes the running one's place.
        override fun startWatchNextCountDown(actionsCallback: UpNextActionsCallback?) {
            callback = actionsCallback
            remainingMillis = 0L
            binding.watchNextBtn.cancelCountdown()
            binding.watchNextBtn.setCountDownSecondsOrDefault(countDownSeconds)
            binding.watchNextBtn.startCountdown(WATCH_NEXT_COUNTDOWN_INTERVAL, finished)
        }

        override fun cancelWatchNextCountDown() {
            remainingMillis = 0L
            binding.watchNextBtn.cancelCountdown()
        }

        override fun pauseWatchNextCountDown() {
            remainingMillis = binding.watchNextBtn.getRemainingMillis()
            binding.watchNextBtn.cancelCountdown()
        }

        // Only a paused countdown goes on.
        override fun resumeWatchNextCountDown() {
            if (remainingMillis > 0) {
                binding.watchNextBtn.setCountDownSecondsOrDefault(TimeUnit.MILLISECONDS.toSeconds(remainingMillis))
                remainingMillis = 0L
                binding.watchNextBtn.startCountdown(WATCH_NEXT_COUNTDOWN_INTERVAL, finished)
            }
        }

        override fun currentTimerNextCountDown(): Long = binding.watchNextBtn.getRemainingMillis()

        private companion object {
            const val DEFAULT_COUNTDOWN_SECONDS = 30L
        }
    }
}
