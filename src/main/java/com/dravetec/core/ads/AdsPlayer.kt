/*
 * Defines what an interactive ad player must do: attach a web view, load a creative, follow pause,
 * resume and release, and take playback state and events from the content player.
 */
package com.dravetec.core.ads

import android.view.ViewGroup
import android.webkit.WebView
import com.dravetec.core.analytics.PlaybackState

/**
 * Plays interactive ad creatives in a web view above the player.
 */
interface AdsPlayer {
    val isPlaying: Boolean

    /**
     * The view, container and options may each be null, so an implementation must handle any of
     * them missing.
     */
    fun attachView(view: WebView?, container: ViewGroup?, options: AdsViewOptions?)

    fun loadCreative(creativeUrl: String)

    fun pause()

    fun resume()

    fun release()

    fun updatePlaybackState(playbackState: PlaybackState, positionSeconds: Double)

    fun trackEvent(eventType: String?, trigger: String?, detail: String?)

    class AdsViewOptions(val isFullscreen: Boolean = false)
}
