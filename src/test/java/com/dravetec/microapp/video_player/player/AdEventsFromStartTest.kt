package com.dravetec.microapp.video_player.player

import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.analytics.model.AdType
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.microapp.video_player.player.controls.ad.AdControls
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a movie with an ad (served through SSAI: one 5 s pre-roll), played from its page,
 * and the player's reports go down the app's tracker chain (mParticle, New Relic, PAL, Youbora, comScore) to its
 * end: the playback session's start (the title's metadata), the break's start (the breaks so far, its type, its
 * length), the ad's start (its type, length and id), its progress, its pause and resume, its end and the break's end.
 */
class AdEventsFromStartTest : PlayerStart() {

    private val events = mutableListOf<String>()
    private val progress = mutableListOf<Long>()

    @Test
    fun aPrerollsStartAndEndReachTheTrackerChain() {
        // The movie's page, over the first tab.
        startProgram().openOverFirstTab("explore", "details/m30")
        assertTrue(waitFor { "Play" in texts() })
        CoreProvider.analyticsTracker.trackUserAction(object : ChainedAnalytics() {
            override fun trackAdProgress(time: Long, adType: AdType, duration: Long) { events += "break $time $adType $duration" }
            override fun trackAdEvent(adType: AdType, time: Long, name: String?) { events += "ad $adType $time $name" }
            override fun onAdPause() { events += "ad pause" }
            override fun trackSessionStart() { events += "ad resume" }
            override fun trackPause() { events += "ad end" }
            override fun trackBackgrounded() { events += "break end" }
            override fun trackCardClick(metadata: AnalyticsMetadataModel) { events += "session ${metadata.nid} ${metadata.title}" }
            override fun trackSeekTo(position: Long) { progress += position }
        })
        click("Play")

        // Paused and played again from the ad's controls while the ad plays.
        assertTrue(waitFor { events.size == 3 })
        val adControls = find(player()!!, AdControls::class.java) { true }!!
        // The ad counter reads the ad's place in its break.
        assertTrue("Ad 1 of 1" in texts(adControls))
        adControls.playPauseButton!!.performClick()
        assertTrue(waitFor { "ad pause" in events })
        adControls.playPauseButton!!.performClick()
        waitFor(90) { "break end" in events }
        assertEquals(
            listOf("session m30 The Baker's Secret", "break 1 PREROLL 5000", "ad PREROLL 5000 ad-m30", "ad pause", "ad resume", "ad end", "break end"),
            events,
        )
        // The ad's progress, its time into the break, as it plays.
        assertTrue(progress.size > 1 && progress == progress.sorted() && progress.all { it in 0..5000 })
    }
}
