package com.dravetec.microapp.video_player.player

import android.widget.SeekBar
import com.comscore.Analytics
import com.comscore.streaming.AdvertisementMetadata
import com.comscore.streaming.ContentMetadata
import com.comscore.streaming.StreamingAnalytics
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.video_analytics.comscore.ComscoreAnalytics
import com.welvator.mobile.PlayerStart
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: The Baker's Secret (one 5 s pre-roll) played from its page to its end. comScore's link
 * (on its stand-in), started once the config has loaded, opens its playback session with the title's metadata and
 * plays; at the ad's start it takes the ad's metadata and plays, at its end ends, at the break's end takes the title's
 * metadata back, and ends when the playback completes.
 */
class ComscoreFromStartTest : PlayerStart() {

    @Test
    fun aMoviesPrerollAndEndReachComscore() {
        startProgram().openOverFirstTab("explore", "details/m30")
        assertTrue(waitFor { "Play" in texts() })
        // Started with the config's account as its publisher, its offline cache on.
        val configuration = Analytics.getConfiguration()
        assertEquals(
            listOf(true, listOf("welvator"), 20104),
            listOf(configuration.started, configuration.clients.map { it.publisherId }, configuration.cacheMode),
        )
        val comscore = generateSequence(CoreProvider.analyticsTracker as ChainedAnalytics) { it.next }.filterIsInstance<ComscoreAnalytics>().single()
        val events = (ComscoreAnalytics::class.java.getDeclaredField("streamingAnalytics").apply { isAccessible = true }
            .get(comscore) as StreamingAnalytics).events
        click("Play")

        // Once the pre-roll's break has ended (the title's metadata set again), played to its end.
        assertTrue(waitFor(90) { events.count { it.second is ContentMetadata } == 2 && controls() != null })
        val seekBar = find(controls()!!, SeekBar::class.java) { true }!!
        seekBar.progress = seekBar.max - 2
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertTrue(waitFor(90) { events.count { it.first == "end" } == 2 })
        // The player's buffering and its seek reach it too.
        assertTrue(listOf("bufferStart", "bufferStop", "seekStart").all { name -> events.any { it.first == name } })

        // The session, metadata set, plays and ends, in order (a play repeated once).
        val names = events.map { (name, value) -> if (value is ContentMetadata) "title" else if (value is AdvertisementMetadata) "ad" else name }
            .filter { it in setOf("session", "title", "ad", "play", "end") }
        assertEquals(
            listOf("session", "title", "play", "ad", "play", "end", "title", "play", "end"),
            names.filterIndexed { i, it -> it != names.getOrNull(i - 1) },
        )
        val title = events.firstNotNullOf { it.second as? ContentMetadata }.values
        val ad = events.firstNotNullOf { it.second as? AdvertisementMetadata }.values
        assertEquals(listOf("m30", "welvator", "welvator"), listOf("uniqueId", "publisherName", "stationCode").map { title[it] })
        // The title's availability start (in seconds) goes out as its digital airing date, the month counted from 1.
        val availability = LocalDate.ofInstant(Instant.ofEpochSecond(1_700_000_000), ZoneId.systemDefault())
        assertEquals(listOf(availability.year, availability.monthValue, availability.dayOfMonth), title["dateOfDigitalAiring"])
        // The ad's length is its own 5 s, not the title's.
        assertEquals(
            listOf(211, mapOf("ns_st_ct" to "va11"), "m30", 5000L),
            listOf(ad["mediaType"], ad["customLabels"], (ad["relatedContentMetadata"] as ContentMetadata).values["uniqueId"], ad["length"]),
        )
    }
}
