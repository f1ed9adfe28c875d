/*
 * Parses a VMAP document with three linear ad breaks and builds a Brightcove SSAI timeline from it
 * over a 600,000 ms HLS video. The timeline reaches TimelineHelper as the "vmapTimeline" entry of
 * an "adDataReady" event on the emitter the helper was set up with. The tests then map stream
 * positions to ad state, ad info and content progress. A helper that never receives the event
 * passes positions through unchanged.
 */
package com.dravetec.microapp.video_player.player.timeline

import com.brightcove.iabparser.vmap.VMAP
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Video
import com.brightcove.ssai.data.model.AdSessionData
import com.brightcove.ssai.timeline.TimelineFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Ad-break timing: a VOD SSAI stream of 10 min with a pre-roll of two 15 s ads (one VMAP break
 * each, back to back) and a 30 s mid-roll at 5:30 (stream time). Content positions leave the ads out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimelineHelperTest {

    /**
     * Builds one VAST inline ad with a single linear creative. seconds is written into
     * HH:MM:SS.mmm as given, so it needs two digits, as 15 and 30 have.
     */
    private fun ad(id: String, sequence: Int, seconds: Int) = """
        <Ad id="$id" sequence="$sequence"><InLine><AdSystem>test</AdSystem><AdTitle>$id</AdTitle>
          <Impression>https://ads.example/imp/$id</Impression>
          <Creatives><Creative id="c$id"><Linear><Duration>00:00:$seconds.000</Duration>
            <TrackingEvents><Tracking event="complete">https://ads.example/complete/$id</Tracking></TrackingEvents>
          </Linear></Creative></Creatives></InLine></Ad>"""

    /**
     * Breaks start at 0 s and 15 s, each with one 15 s ad, and at 5:30 with one 30 s ad.
     */
    private val vmapXml = """<?xml version="1.0"?>
        <vmap:VMAP xmlns:vmap="http://www.iab.net/videosuite/vmap" version="1.0">
          <vmap:AdBreak timeOffset="00:00:00.000" breakType="linear" breakId="pre-1">
            <vmap:AdSource id="pre-1"><vmap:VASTAdData><VAST version="3.0">${ad("a", 1, 15)}</VAST></vmap:VASTAdData></vmap:AdSource>
          </vmap:AdBreak>
          <vmap:AdBreak timeOffset="00:00:15.000" breakType="linear" breakId="pre-2">
            <vmap:AdSource id="pre-2"><vmap:VASTAdData><VAST version="3.0">${ad("b", 1, 15)}</VAST></vmap:VASTAdData></vmap:AdSource>
          </vmap:AdBreak>
          <vmap:AdBreak timeOffset="00:05:30.000" breakType="linear" breakId="mid">
            <vmap:AdSource id="mid-ads"><vmap:VASTAdData><VAST version="3.0">
              ${ad("m", 1, 30)}
            </VAST></vmap:VASTAdData></vmap:AdSource>
          </vmap:AdBreak>
        </vmap:VMAP>"""

    private fun helperWithTimeline(): TimelineHelper {
        val vmap = VMAP(vmapXml).apply { parse() }
        val video = Video.createVideo("https://cdn.example/stream.m3u8", DeliveryType.HLS).apply {
            // 600,000 ms is 10 minutes of stream, ads included.
            properties["durationLong"] = 600_000L
        }
        val timeline = TimelineFactory.create(AdSessionData.createStatic(vmap, video))
        val emitter = EventEmitterImpl()
        // The emitter is handed to the helper before the event is emitted on it.
        return TimelineHelper().also {
            it.setup(emitter)
            emitter.emitNow("adDataReady", mapOf("vmapTimeline" to timeline))
        }
    }

    @Test
    fun adBreaksAreTimedOnTheStreamAndLeftOutOfTheContentPosition() {
        val helper = helperWithTimeline()

        // The VMAP has three breaks but the helper reports two. The back-to-back pre-roll breaks
        // form one 0–30 s break, and the mid-roll runs from 330 to 360 s.
        assertEquals(2, helper.getAdBreaksOrNull()?.size)
        // 20 s falls inside the pre-roll. At 30 s the pre-roll has just ended, so its end is not
        // counted as ad time.
        assertTrue(helper.isAdPlaying(20_000L))
        assertFalse(helper.isAdPlaying(30_000L))
        // 335 s is 5 s into the mid-roll.
        assertTrue(helper.isAdPlaying(335_000L))
        // 45 s into the stream is 15 s into the content; after the mid-roll both ad breaks are out.
        assertEquals(15_000L, helper.getVideoProgress(45_000L))
        // 400,000 − 30,000 (pre-roll) − 30,000 (mid-roll) = 340,000.
        assertEquals(340_000L, helper.getVideoProgress(400_000L))
        // 600,000 − 60,000 of ads = 540,000 ms of content.
        assertEquals(540_000L, helper.getVideoLength())

        // The second pre-roll ad plays from 15 s to 30 s, as ad 2 of 2.
        val preRoll = helper.getAdInfoAt(20_000L)!!
        assertEquals(2, preRoll.adsCount)
        assertEquals(2, preRoll.adInfo.adPosition)
        assertEquals(15_000L, preRoll.adInfo.adStartTime)
        assertEquals(30_000L, preRoll.adInfo.adEndTime)
        // adDuration is the length of the whole merged break (0–30 s), not of the single 15 s ad.
        assertEquals(30_000L, preRoll.adDuration)

        val midRoll = helper.getAdInfoAt(335_000L)!!
        assertEquals(1, midRoll.adsCount)
        // 330,000 ms is the 5:30 offset. The break ends 30 s later.
        assertEquals(330_000L, midRoll.adInfo.adStartTime)
        assertEquals(360_000L, midRoll.adInfo.adEndTime)
    }

    @Test
    fun withoutAdDataThePlayheadPassesThrough() {
        // Set up on an emitter that never sends ad data, so the helper has no timeline.
        val helper = TimelineHelper().also { it.setup(EventEmitterImpl()) }

        assertFalse(helper.isAdPlaying(20_000L))
        // With no ad breaks known, the stream position is returned as the content position.
        assertEquals(20_000L, helper.getVideoProgress(20_000L))
    }
}
