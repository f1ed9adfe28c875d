package com.dravetec.core.analytics

import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.utils.AppLogger

/**
 * Base node of a singly linked chain of trackers. Every default method forwards its arguments
 * unchanged to next and does nothing when next is null, so a bare ChainedAnalytics records
 * nothing. A subclass that overrides a method without calling next stops that event from reaching
 * later nodes.
 */
open class ChainedAnalytics(var next: ChainedAnalytics? = null) : AnalyticsTracker {
    /**
     * Appends wrapped at the tail, so it is reached after every node already chained.
     */
    override fun trackUserAction(wrapped: ChainedAnalytics) {
        // Walk to the end of the chain, warning when a node of the same type is passed
        var current: ChainedAnalytics? = this
        while (current != null) {
            // Matching is by simple class name only, so distinct classes sharing a name also
            // trigger the warning; the warning never blocks the append.
            if (current.javaClass.simpleName == wrapped.javaClass.simpleName) {
                AppLogger.logError(
                    ChainedAnalytics::class.java.simpleName, ":: SUCH ANALYTICS ALREADY EXIST!!!!!"
                )
            }
            if (current.next == null) break
            current = current.next
        }
        // current is never null here; it is the node whose next was null. Anything already linked
        // after wrapped stays attached, and wrapped must not already be in this chain or later
        // walks would loop forever.
        current?.next = wrapped
    }

    override fun logException(throwable: Throwable, msg: String) {
        // With no next node the exception is discarded without any log.
        next?.logException(throwable, msg)
    }

    /**
     * Parameters are (messages, throwable), the reverse of logException; keep the order when
     * forwarding.
     */
    override fun logExceptionEvent(messages: String, throwable: Throwable) {
        next?.logExceptionEvent(messages, throwable)
    }

    override fun trackTileClick(model: AnalyticsMetadataModel?) {
        next?.trackTileClick(model)
    }

    override fun trackAdEvent(adType: AdType, time: Long, name: String?) {
        next?.trackAdEvent(adType, time, name)
    }

    override fun trackPlayerEvent(action: AuthActionType) {
        next?.trackPlayerEvent(action)
    }

    override fun trackAdProgress(time: Long, adType: AdType, duration: Long) {
        next?.trackAdProgress(time, adType, duration)
    }

    override fun trackExperiment(adsViewWrapper: AdsViewWrapper) {
        next?.trackExperiment(adsViewWrapper)
    }

    override fun trackMediaEvent(action: AuthActionType) {
        next?.trackMediaEvent(action)
    }

    override fun clickEventsProcessing(
        metadata: AnalyticsMetadataModel,
        isSelected: Boolean,
        row: Int?,
        column: Int?
    ) {
        // This method and trackClickEvent take the same arguments but are forwarded separately; a
        // node must override each one it cares about.
        next?.clickEventsProcessing(metadata, isSelected, row, column)
    }

    override fun onVideoCompleted() {
        next?.onVideoCompleted()
    }

    override fun trackDeepLink(videoStartType: String) {
        next?.trackDeepLink(videoStartType)
    }

    override fun screenViewEvent(model: AnalyticsMetadataModel?, screenName: String?) {
        next?.screenViewEvent(model, screenName)
    }

    override fun trackScreenView(string: String) {
        next?.trackScreenView(string)
    }

    override fun trackContentClick(model: AnalyticsMetadataModel?) {
        next?.trackContentClick(model)
    }

    override fun trackContentImpression(model: AnalyticsMetadataModel?) {
        next?.trackContentImpression(model)
    }

    override fun trackAdImpression(model: AnalyticsMetadataModel?) {
        next?.trackAdImpression(model)
    }

    override fun trackAdClick(model: AnalyticsMetadataModel?) {
        next?.trackAdClick(model)
    }

    override fun trackClickEvent(
        metadata: AnalyticsMetadataModel,
        isSelected: Boolean,
        row: Int?,
        column: Int?
    ) {
        next?.trackClickEvent(metadata, isSelected, row, column)
    }

    override fun trackImpression(model: AnalyticsMetadataModel?) {
        next?.trackImpression(model)
    }

    override fun trackPermission(permission: String?, granted: Boolean) {
        next?.trackPermission(permission, granted)
    }

    override fun trackTimeSpent(seconds: Long) {
        next?.trackTimeSpent(seconds)
    }

    override fun trackVideoStart(model: AnalyticsMetadataModel?) {
        next?.trackVideoStart(model)
    }

    override fun trackPlaybackProgress(
        position: Long, duration: Long, speed: Float, isPlaying: Boolean, bitrate: Long?, isMuted: Boolean
    ) {
        // bitrate may be null and is passed on as is; no unit conversion happens between nodes.
        next?.trackPlaybackProgress(position, duration, speed, isPlaying, bitrate, isMuted)
    }

    override fun trackPause() {
        next?.trackPause()
    }

    override fun trackPlayStart() {
        next?.trackPlayStart()
    }

    override fun trackPlayEnd() {
        next?.trackPlayEnd()
    }

    override fun trackBuffering() {
        next?.trackBuffering()
    }

    override fun trackBufferingEnd() {
        next?.trackBufferingEnd()
    }

    override fun trackSeekTo(position: Long) {
        next?.trackSeekTo(position)
    }

    override fun trackMuteChange(muted: Boolean) {
        next?.trackMuteChange(muted)
    }

    override fun onAdPause() {
        next?.onAdPause()
    }

    override fun onMediaSeekStarted() {
        next?.onMediaSeekStarted()
    }

    override fun trackFullscreenChange(isFullscreen: Boolean) {
        next?.trackFullscreenChange(isFullscreen)
    }

    override fun trackResolution(width: Int, height: Int) {
        next?.trackResolution(width, height)
    }

    override fun trackBufferEvent(start: Long, end: Long) {
        next?.trackBufferEvent(start, end)
    }

    override fun trackSessionStart() {
        next?.trackSessionStart()
    }

    override fun trackSessionEnd() {
        next?.trackSessionEnd()
    }

    override fun trackNavigation(playerVersion: String) {
        next?.trackNavigation(playerVersion)
    }

    override fun trackAdSkip(model: AnalyticsMetadataModel?, isForced: Boolean) {
        next?.trackAdSkip(model, isForced)
    }

    override fun trackPlaybackStart() {
        next?.trackPlaybackStart()
    }

    override fun trackReplay() {
        next?.trackReplay()
    }

    override fun trackBannerClick(model: AnalyticsMetadataModel?) {
        next?.trackBannerClick(model)
    }

    override fun trackSearch(query: String?) {
        next?.trackSearch(query)
    }

    override fun trackPurchase(productId: String?, price: String?, currency: String?) {
        next?.trackPurchase(productId, price, currency)
    }

    override fun trackRestore() {
        next?.trackRestore()
    }

    override fun trackProfileSwitch(subTitleDescription: String) {
        next?.trackProfileSwitch(subTitleDescription)
    }

    override fun trackAutoplayToggle(enabled: Boolean) {
        next?.trackAutoplayToggle(enabled)
    }

    override fun trackCarouselView(metadata: AnalyticsMetadataModel) {
        next?.trackCarouselView(metadata)
    }

    override fun trackTabSelect(email: String) {
        next?.trackTabSelect(email)
    }

    override fun trackLogin(url: String) {
        next?.trackLogin(url)
    }

    override fun trackLogout() {
        next?.trackLogout()
    }

    override fun trackSocialShare(platform: String?, contentId: String?, shareType: String?) {
        next?.trackSocialShare(platform, contentId, shareType)
    }

    override fun trackAdBreakEnd(metadataModel: AnalyticsMetadataModel?) {
        next?.trackAdBreakEnd(metadataModel)
    }

    override fun trackCustomEvent(category: String?, action: String?, label: String?) {
        next?.trackCustomEvent(category, action, label)
    }

    override fun trackSkip() {
        next?.trackSkip()
    }

    override fun trackResume() {
        next?.trackResume()
    }

    override fun trackSettingsOpen() {
        next?.trackSettingsOpen()
    }

    override fun trackDialogEvent(state: PlaybackState?) {
        next?.trackDialogEvent(state)
    }

    override fun trackAppLaunch() {
        next?.trackAppLaunch()
    }

    override fun trackAppLaunched() {
        next?.trackAppLaunched()
    }

    override fun trackForeground() {
        next?.trackForeground()
    }

    override fun trackBackgrounded() {
        next?.trackBackgrounded()
    }

    override fun trackAppExit() {
        next?.trackAppExit()
    }

    override fun trackAdBreakStart(metadata: AnalyticsMetadataModel) {
        next?.trackAdBreakStart(metadata)
    }

    override fun getSessionId(): String? {
        // Returns the value from the next node, so the first downstream override decides; an empty
        // tail yields null.
        return next?.getSessionId()
    }

    override fun trackRefresh() {
        next?.trackRefresh()
    }

    override fun trackCardClick(metadata: AnalyticsMetadataModel) {
        next?.trackCardClick(metadata)
    }

    override fun trackPlaybackError(action: AuthActionType) {
        next?.trackPlaybackError(action)
    }
}
