/*
 * Declares every analytics event the app reports, from launch, sessions and screen views to
 * clicks, playback, ads, downloads, sign-in and sharing, so callers invoke one interface and never
 * the tracker behind it. Most methods take an AnalyticsMetadataModel, often nullable, or a few
 * plain values, and return nothing; only getSessionId returns a value. Where arguments have
 * defaults, a call may pass just the metadata.
 */
package com.dravetec.core.analytics

import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType

/**
 * Callers depend on this surface, so adding a method here requires every implementation to add it
 * too.
 */
interface AnalyticsTracker {
    /**
     * With isSelected false and no row or column by default, a caller outside a grid passes just
     * the metadata; trackClickEvent, by contrast, requires all of its position arguments.
     */
    fun clickEventsProcessing(metadata: AnalyticsMetadataModel, isSelected: Boolean = false, row: Int? = null, column: Int? = null)

    /**
     * Takes the message before the throwable, the reverse of logException's order, so named
     * arguments keep the two apart.
     */
    fun logExceptionEvent(messages: String, throwable: Throwable)

    fun onAdPause()

    fun onMediaSeekStarted()

    fun onVideoCompleted()

    /**
     * Both arguments may be null or left out, so an implementation must handle a call that gives
     * neither a model nor a screen name.
     */
    fun screenViewEvent(model: AnalyticsMetadataModel? = null, screenName: String? = null)

    fun trackDownloadFindMoreEpisodes(metadataModel: AnalyticsMetadataModel?)

    fun trackVideoDataLoaded(metadata: AnalyticsMetadataModel)

    fun trackDownloadPause(model: AnalyticsMetadataModel?)

    fun trackAdEvent(adType: AdType, time: Long, name: String?)

    fun trackDownloadOptions(model: AnalyticsMetadataModel?)

    /**
     * Takes the time before the ad type, unlike trackAdEvent, so positional callers must keep each
     * method's own order.
     */
    fun trackAdProgress(time: Long, adType: AdType, duration: Long)

    fun trackDownloadDelete(model: AnalyticsMetadataModel?, isForced: Boolean)

    fun trackAppExit()

    fun trackAppLaunch()

    /** The app's config and sign-in state have loaded at start. */
    fun trackAppLaunched()

    fun trackAutoplayToggle(enabled: Boolean)

    fun trackBackgrounded()

    fun trackDownloadRetry(model: AnalyticsMetadataModel?)

    fun trackBufferEvent(start: Long, end: Long)

    fun trackBuffering()

    fun trackBufferingEnd()

    fun videoStreamRequested()

    fun trackSignOut(metadata: AnalyticsMetadataModel)

    fun trackCardClick(metadata: AnalyticsMetadataModel)

    fun trackClickEvent(metadata: AnalyticsMetadataModel, shouldNotifyParent: Boolean, viewItemPosition: Int?, itemRowPosition: Int?)

    fun trackDownloadCancel(model: AnalyticsMetadataModel?)

    fun trackDownloadViewEpisodes(model: AnalyticsMetadataModel?)

    fun trackSignUpError(email: String?, errorCode: String?, response: String?)

    fun trackVideoStartType(videoStartType: String)

    fun trackDialogEvent(state: PlaybackState?)

    fun trackExperiment(adsViewWrapper: AdsViewWrapper)

    fun trackForeground()

    fun trackInWatchList(inWatchList: Boolean)

    fun trackImpression(model: AnalyticsMetadataModel?)

    fun trackVideoUrl(url: String)

    fun trackDownloadDeleteAll()

    fun trackMvpdLogout(action: AuthActionType)

    fun trackAdTier(isAdTier: Boolean)

    fun trackPlayerVersion(playerVersion: String)

    fun trackPause()

    fun trackSignUp(email: String?, marketingOptIn: Boolean)

    fun trackPlayEnd()

    fun trackPlayStart()

    fun trackMvpdLogin(action: AuthActionType)

    /**
     * Bitrate is the only nullable value, for callers with none to report; every other playback
     * value must be given.
     */
    fun trackPlaybackProgress(position: Long, duration: Long, speed: Float, isPlaying: Boolean, bitrate: Long?, isMuted: Boolean)

    fun trackPlaybackStart()

    fun trackMvpdPrompt(action: AuthActionType)

    fun trackSubtitleChange(subTitleDescription: String)

    fun trackSignInError(email: String?, errorCode: String?, response: String?)

    fun trackReplay()

    fun trackResolution(width: Int, height: Int)

    fun trackResume()

    fun trackManageDownloads()

    fun trackRefresh()

    fun trackEmailCapture(email: String)

    fun trackSignIn(email: String?)

    fun trackSeekTo(position: Long)

    fun trackSessionEnd()

    fun trackSessionStart()

    fun trackSettingsOpen()

    fun trackManageDownloadSettings()

    fun trackSocialShare(platform: String?, contentId: String?, shareType: String?)

    fun trackTabSelect(email: String)

    fun trackDownloadStart(model: AnalyticsMetadataModel?)

    fun trackTimeSpent(seconds: Long)

    fun trackUserAction(wrapped: ChainedAnalytics)

    fun trackDownloadResume(model: AnalyticsMetadataModel?)

    /**
     * May return null, so callers must handle a missing session id.
     */
    fun getSessionId() : String?

    fun logException(throwable: Throwable, msg: String)
}
