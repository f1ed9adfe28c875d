/*
 * AdsPlayer that does nothing: it never reports playing, and it ignores every view, creative,
 * lifecycle, playback-state and tracking call. Callers can therefore hold an AdsPlayer without
 * null checks when no ads are shown.
 */
package com.dravetec.core.ads

import android.view.ViewGroup
import android.webkit.WebView
import com.dravetec.core.analytics.PlaybackState

class NoOpAdsPlayer : AdsPlayer {
    override val isPlaying: Boolean
        get() = false

    override fun attachView(
        view: WebView?,
        container: ViewGroup?,
        options: AdsPlayer.AdsViewOptions?,
    ) = Unit

    override fun loadCreative(creativeUrl: String) = Unit

    override fun pause() = Unit

    override fun resume() = Unit

    override fun release() = Unit

    override fun updatePlaybackState(
        playbackState: PlaybackState,
        positionSeconds: Double,
    ) = Unit

    override fun trackEvent(
        eventType: String?,
        trigger: String?,
        detail: String?,
    ) = Unit
}
