package com.dravetec.core.analytics

import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType

/**
 * Callers depend on this surface, so adding a method here requires every implementation to add it
 * too.
 */
interface AnalyticsTracker {
    fun clickEventsProcessing(metadata: AnalyticsMetadataModel, isSelected: Boolean = false, row: Int? = null, column: Int? = null)

    fun logExceptionEvent(messages: String, throwable: Throwable)

    fun onAdPause()

    fun onMediaSeekStarted()

    fun onVideoCompleted()

    fun screenViewEvent(model: AnalyticsMetadataModel? = null, screenName: String? = null)

    fun trackAdBreakEnd(metadataModel: AnalyticsMetadataModel?)

    fun trackAdBreakStart(metadata: AnalyticsMetadataModel)

    fun trackAdClick(model: AnalyticsMetadataModel?)

    fun trackAdEvent(adType: AdType, time: Long, name: String?)

    fun trackAdImpression(model: AnalyticsMetadataModel?)

    fun trackAdProgress(time: Long, adType: AdType, duration: Long)

    fun trackAdSkip(model: AnalyticsMetadataModel?, isForced: Boolean)

    fun trackAppExit()

    fun trackAppLaunch()

    /** The app's config and sign-in state have loaded at start. */
    fun trackAppLaunched()

    fun trackAutoplayToggle(enabled: Boolean)

    fun trackBackgrounded()

    fun trackBannerClick(model: AnalyticsMetadataModel?)

    fun trackBufferEvent(start: Long, end: Long)

    fun trackBuffering()

    fun trackBufferingEnd()

    fun trackCarouselView(metadata: AnalyticsMetadataModel)

    fun trackCardClick(metadata: AnalyticsMetadataModel)

    fun trackClickEvent(metadata: AnalyticsMetadataModel, shouldNotifyParent: Boolean, viewItemPosition: Int?, itemRowPosition: Int?)

    fun trackContentClick(model: AnalyticsMetadataModel?)

    fun trackContentImpression(model: AnalyticsMetadataModel?)

    fun trackCustomEvent(category: String?, action: String?, label: String?)

    fun trackDeepLink(videoStartType: String)

    fun trackDialogEvent(state: PlaybackState?)

    fun trackExperiment(adsViewWrapper: AdsViewWrapper)

    fun trackForeground()

    fun trackFullscreenChange(isFullscreen: Boolean)

    fun trackImpression(model: AnalyticsMetadataModel?)

    fun trackLogin(url: String)

    fun trackLogout()

    fun trackMediaEvent(action: AuthActionType)

    fun trackMuteChange(muted: Boolean)

    fun trackNavigation(playerVersion: String)

    fun trackPause()

    fun trackPermission(permission: String?, granted: Boolean)

    fun trackPlayEnd()

    fun trackPlayStart()

    fun trackPlaybackError(action: AuthActionType)

    fun trackPlaybackProgress(position: Long, duration: Long, speed: Float, isPlaying: Boolean, bitrate: Long?, isMuted: Boolean)

    fun trackPlaybackStart()

    fun trackPlayerEvent(action: AuthActionType)

    fun trackProfileSwitch(subTitleDescription: String)

    fun trackPurchase(productId: String?, price: String?, currency: String?)

    fun trackReplay()

    fun trackResolution(width: Int, height: Int)

    fun trackResume()

    fun trackRestore()

    fun trackRefresh()

    fun trackScreenView(string: String)

    fun trackSearch(query: String?)

    fun trackSeekTo(position: Long)

    fun trackSessionEnd()

    fun trackSessionStart()

    fun trackSettingsOpen()

    fun trackSkip()

    fun trackSocialShare(platform: String?, contentId: String?, shareType: String?)

    fun trackTabSelect(email: String)

    fun trackTileClick(model: AnalyticsMetadataModel?)

    fun trackTimeSpent(seconds: Long)

    fun trackUserAction(wrapped: ChainedAnalytics)

    fun trackVideoStart(model: AnalyticsMetadataModel?)

    fun getSessionId() : String?

    fun logException(throwable: Throwable, msg: String)
}
