/*
 * Implements AnalyticsTracker as a singly linked chain of trackers joined by the mutable next
 * field. trackUserAction grows the chain by appending a node at its tail. Every other method
 * passes its arguments unchanged to next, so a call made on the head walks down the list and stops
 * at the node whose next is null. The base class records nothing itself, and getSessionId is the
 * only call that hands a value back, carried up from further down the chain.
 */
package com.dravetec.core.analytics

import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.utils.AppLogger

/**
 * A node with next left null is the tail, and calls that reach it stop there. Because next is a
 * var, re-linking it between calls changes where later calls are routed.
 */
open class ChainedAnalytics(var next: ChainedAnalytics? = null) : AnalyticsTracker {
    /**
     * Appends wrapped after the current tail rather than after this node. For example, with A ->
     * B, A.trackUserAction(C) checks A, then B, finds that B.next is null and sets B.next = C,
     * giving A -> B -> C. A name match against an existing node is only logged, so C is still
     * appended.
     */
    override fun trackUserAction(wrapped: ChainedAnalytics) {
        // Walk to the end of the chain, warning when a node of the same type is passed
        var current: ChainedAnalytics? = this
        while (current != null) {
            // Matching is by simple class name only, so two classes with the same short name in
            // different packages also trigger the log line.
            if (current.javaClass.simpleName == wrapped.javaClass.simpleName) {
                AppLogger.logError(
                    ChainedAnalytics::class.java.simpleName, ":: SUCH ANALYTICS ALREADY EXIST!!!!!"
                )
            }
            // Breaking here, before the step, keeps current on the last node instead of running it
            // past the end to null.
            if (current.next == null) break
            current = current.next
        }
        // current is never null at this point because the loop starts at this and stops on the
        // tail, so the safe call only satisfies the nullable type.
        current?.next = wrapped
    }

    /**
     * logException takes the throwable first while logExceptionEvent takes the message first; each
     * forwards in its own order.
     */
    override fun logException(throwable: Throwable, msg: String) {
        next?.logException(throwable, msg)
    }

    override fun logExceptionEvent(messages: String, throwable: Throwable) {
        next?.logExceptionEvent(messages, throwable)
    }

    /**
     * The nullable model is passed on as is. The download methods that follow handle it the same
     * way.
     */
    override fun trackDownloadStart(model: AnalyticsMetadataModel?) {
        next?.trackDownloadStart(model)
    }

    override fun trackAdEvent(adType: AdType, time: Long, name: String?) {
        next?.trackAdEvent(adType, time, name)
    }

    override fun trackMvpdPrompt(action: AuthActionType) {
        next?.trackMvpdPrompt(action)
    }

    override fun trackAdProgress(time: Long, adType: AdType, duration: Long) {
        next?.trackAdProgress(time, adType, duration)
    }

    override fun trackExperiment(adsViewWrapper: AdsViewWrapper) {
        next?.trackExperiment(adsViewWrapper)
    }

    override fun trackMvpdLogout(action: AuthActionType) {
        next?.trackMvpdLogout(action)
    }

    /**
     * Row and column may be null and are forwarded without defaults.
     */
    override fun clickEventsProcessing(
        metadata: AnalyticsMetadataModel,
        isSelected: Boolean,
        row: Int?,
        column: Int?
    ) {
        next?.clickEventsProcessing(metadata, isSelected, row, column)
    }

    override fun onVideoCompleted() {
        next?.onVideoCompleted()
    }

    override fun trackVideoStartType(videoStartType: String) {
        next?.trackVideoStartType(videoStartType)
    }

    override fun screenViewEvent(model: AnalyticsMetadataModel?, screenName: String?) {
        next?.screenViewEvent(model, screenName)
    }

    override fun trackEmailCapture(email: String) {
        next?.trackEmailCapture(email)
    }

    override fun trackDownloadCancel(model: AnalyticsMetadataModel?) {
        next?.trackDownloadCancel(model)
    }

    override fun trackDownloadViewEpisodes(model: AnalyticsMetadataModel?) {
        next?.trackDownloadViewEpisodes(model)
    }

    override fun trackDownloadOptions(model: AnalyticsMetadataModel?) {
        next?.trackDownloadOptions(model)
    }

    override fun trackDownloadPause(model: AnalyticsMetadataModel?) {
        next?.trackDownloadPause(model)
    }

    /**
     * Takes the same arguments as clickEventsProcessing but forwards along its own method, so the
     * two reach different overrides further down the chain.
     */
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

    override fun trackSignUp(email: String?, marketingOptIn: Boolean) {
        next?.trackSignUp(email, marketingOptIn)
    }

    override fun trackTimeSpent(seconds: Long) {
        next?.trackTimeSpent(seconds)
    }

    override fun trackDownloadResume(model: AnalyticsMetadataModel?) {
        next?.trackDownloadResume(model)
    }

    /**
     * All six playback values go to next together in the same order, with bitrate allowed to be
     * null.
     */
    override fun trackPlaybackProgress(
        position: Long, duration: Long, speed: Float, isPlaying: Boolean, bitrate: Long?, isMuted: Boolean
    ) {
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

    override fun videoStreamRequested() {
        next?.videoStreamRequested()
    }

    override fun trackSeekTo(position: Long) {
        next?.trackSeekTo(position)
    }

    override fun trackAdTier(isAdTier: Boolean) {
        next?.trackAdTier(isAdTier)
    }

    override fun onAdPause() {
        next?.onAdPause()
    }

    override fun onMediaSeekStarted() {
        next?.onMediaSeekStarted()
    }

    override fun trackInWatchList(inWatchList: Boolean) {
        next?.trackInWatchList(inWatchList)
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

    override fun trackPlayerVersion(playerVersion: String) {
        next?.trackPlayerVersion(playerVersion)
    }

    /**
     * isForced is forwarded alongside the model so that downstream nodes can tell forced deletes
     * apart.
     */
    override fun trackDownloadDelete(model: AnalyticsMetadataModel?, isForced: Boolean) {
        next?.trackDownloadDelete(model, isForced)
    }

    override fun trackPlaybackStart() {
        next?.trackPlaybackStart()
    }

    override fun trackReplay() {
        next?.trackReplay()
    }

    override fun trackDownloadRetry(model: AnalyticsMetadataModel?) {
        next?.trackDownloadRetry(model)
    }

    override fun trackSignIn(email: String?) {
        next?.trackSignIn(email)
    }

    override fun trackSignInError(email: String?, errorCode: String?, response: String?) {
        next?.trackSignInError(email, errorCode, response)
    }

    override fun trackManageDownloads() {
        next?.trackManageDownloads()
    }

    override fun trackSubtitleChange(subTitleDescription: String) {
        next?.trackSubtitleChange(subTitleDescription)
    }

    override fun trackAutoplayToggle(enabled: Boolean) {
        next?.trackAutoplayToggle(enabled)
    }

    override fun trackSignOut(metadata: AnalyticsMetadataModel) {
        next?.trackSignOut(metadata)
    }

    override fun trackTabSelect(email: String) {
        next?.trackTabSelect(email)
    }

    override fun trackVideoUrl(url: String) {
        next?.trackVideoUrl(url)
    }

    override fun trackDownloadDeleteAll() {
        next?.trackDownloadDeleteAll()
    }

    override fun trackSocialShare(platform: String?, contentId: String?, shareType: String?) {
        next?.trackSocialShare(platform, contentId, shareType)
    }

    override fun trackDownloadFindMoreEpisodes(metadataModel: AnalyticsMetadataModel?) {
        next?.trackDownloadFindMoreEpisodes(metadataModel)
    }

    override fun trackSignUpError(email: String?, errorCode: String?, response: String?) {
        next?.trackSignUpError(email, errorCode, response)
    }

    override fun trackManageDownloadSettings() {
        next?.trackManageDownloadSettings()
    }

    override fun trackResume() {
        next?.trackResume()
    }

    override fun trackSettingsOpen() {
        next?.trackSettingsOpen()
    }

    /**
     * A null state is passed through unchanged.
     */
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

    override fun trackVideoDataLoaded(metadata: AnalyticsMetadataModel) {
        next?.trackVideoDataLoaded(metadata)
    }

    /**
     * Returns whatever the next node reports. At a tail that does not override this method, the
     * result is null, and that null propagates back up to the head.
     */
    override fun getSessionId(): String? {
        return next?.getSessionId()
    }

    override fun trackRefresh() {
        next?.trackRefresh()
    }

    override fun trackCardClick(metadata: AnalyticsMetadataModel) {
        next?.trackCardClick(metadata)
    }

    /**
     * Like the other forwarding calls, this does nothing once next is null.
     */
    override fun trackMvpdLogin(action: AuthActionType) {
        next?.trackMvpdLogin(action)
    }
}
