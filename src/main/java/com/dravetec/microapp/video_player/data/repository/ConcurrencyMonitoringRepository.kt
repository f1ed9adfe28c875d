package com.dravetec.microapp.video_player.data.repository

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import io.reactivex.rxjava3.core.SingleObserver

/**
 * Adobe concurrency monitoring of the title playing: the player's events start, pause and end the
 * monitoring session; a rule violation or remote termination is reported to the error observer.
 */
interface ConcurrencyMonitoringRepository {
    fun startPlaybackSession(analyticsMetadataModel: AnalyticsMetadataModel, isMediaRequireAuth: Boolean?)
    fun setErrorMessageSingleObserver(singleObserver: SingleObserver<String>)
    fun onVideoStart(duration: Long?)
    fun onPlay()
    fun onPause()
    fun onAdPlay()
    fun onAdPause()
    fun onAdExit()
    fun bufferingEnded()
    fun onVideoEnd()
    fun onVideoExit()
    fun onCastStart()
    fun onMediaError()
}
