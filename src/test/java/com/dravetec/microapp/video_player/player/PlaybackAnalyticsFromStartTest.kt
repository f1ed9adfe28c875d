package com.dravetec.microapp.video_player.player

import android.widget.SeekBar
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.video_analytics.pal.sdk.PalSdk
import com.google.ads.interactivemedia.pal.NonceManager
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: an episode played, paused, played again and to its end, where up next plays the next
 * one. The player's reports go down the app's tracker chain to PAL: a nonce asked for with the player's size and
 * version once the video is set, the playback's start at its first play and its end when the player closes.
 */
class PlaybackAnalyticsFromStartTest : PlayerStart() {

    private val nonceManager = PalSdk::class.java.getDeclaredField("nonceManager").apply { isAccessible = true }

    @Test
    fun anEpisodesStartAndEndReachPal() {
        playFromHome()
        val pal = generateSequence(CoreProvider.analyticsTracker as ChainedAnalytics) { it.next }.filterIsInstance<PalSdk>().single()
        assertTrue(waitFor { video()?.currentVideo?.id == "e10011" && controls() != null })
        assertTrue(waitFor { (nonceManager.get(pal) as NonceManager?)?.sentSignals == listOf("start") })
        val first = nonceManager.get(pal) as NonceManager
        val view = video()!!
        assertTrue(view.width > 0 && view.height > 0)
        assertEquals(
            listOf(view.width, view.height, "Brightcove BrightcoveExoPlayerVideoView", "BrightcovePlayer", "171985760"),
            with(first.request) { listOf(videoPlayerWidth, videoPlayerHeight, playerVersion, playerType, omidPartnerVersion) },
        )

        // Paused and played again, the playback does not start anew.
        controls()!!.playPauseButton!!.performClick()
        assertTrue(waitFor { !view.isPlaying })
        controls()!!.playPauseButton!!.performClick()
        assertTrue(waitFor { view.isPlaying })
        // Played to its end (from near the end of the stand-in's 16 s stream), up next opens the next episode.
        val seekBar = find(controls()!!, SeekBar::class.java) { true }!!
        seekBar.progress = 14
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertTrue(waitFor(90) { video()?.currentVideo?.id == "e10012" })
        assertEquals(listOf("start", "end"), first.sentSignals)
    }
}
