/*
 * Drives PlaybackController directly against a real BrightcoveExoPlayerVideoView under
 * Robolectric, with no app around it. A recording callback turns each reported event into a
 * string. setUp binds the Koin dependencies, and the test loads a video model, fires Brightcove
 * events by hand on the view's emitter, and compares the recorded lists. It finally checks that
 * release stops events from reaching the callback; the three assertions rely on the order setup,
 * load, emit, release.
 */
package com.dravetec.microapp.video_player.player

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brightcove.player.event.EventType
import com.brightcove.player.model.Video
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.dravetec.core.ads.AdsPlayer
import com.dravetec.core.ads.NoOpAdsPlayer
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.microapp.video_player.di.VideoPlayerKoinContext
import com.dravetec.microapp.video_player.model.AdBreakInfo
import com.dravetec.microapp.video_player.player.timeline.TimelineHelper
import com.dravetec.microapp.video_player.player.track.text.CaptionsController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The playback job through the stand-in player: the playback service's video is loaded into the
 * ExoPlayer-backed view, started at the resume position, and the player's events reach the
 * callback as content positions.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaybackControllerTest {
    /**
     * Holds one string per callback in call order, so a whole sequence is checked with a single
     * assertEquals; cleared between the test's phases.
     */
    private val calls = mutableListOf<String>()

    /**
     * Each override records its numbers as "position/duration" or just a position, so the expected
     * lists show exactly what the controller passed on.
     */
    private val callback = object : PlaybackController.VideoActionsCallback {
        override fun onVideoLoaded(video: Video) { calls += "loaded ${video.id}" }
        override fun onPlay(positionMs: Long, durationMs: Long) { calls += "play $positionMs/$durationMs" }
        override fun onPause(positionMs: Long) { calls += "pause $positionMs" }
        override fun onProgress(positionMs: Long, durationMs: Long) { calls += "progress $positionMs/$durationMs" }
        override fun onSeekCompleted(positionMs: Long) { calls += "seeked $positionMs" }
        override fun onCompleted(positionMs: Long, durationMs: Long) { calls += "completed" }
        override fun onBufferingStateChanged(isBuffering: Boolean) { calls += "buffering $isBuffering" }
        override fun onCaptionsStateChanged(hasCaptionSources: Boolean) { calls += "captions $hasCaptionSources" }
        override fun onAdBreakStarted(adBreakInfo: AdBreakInfo?) { calls += "ad break" }
        override fun onAdStarted(adBreakInfo: AdBreakInfo?, adId: String, adDurationMs: Long) { calls += "ad $adId" }
        override fun onAdProgress(adBreakInfo: AdBreakInfo?, remainingMs: Long, elapsedMs: Long) { calls += "ad progress" }
        override fun onAdCompleted() { calls += "ad completed" }
        override fun onAdError() { calls += "ad error" }
        override fun onAdBreakCompleted() { calls += "ad break completed" }
        override fun onError(message: String, error: Throwable?) { calls += "error $message" }
    }

    /**
     * Runs before each test; Koin's single keeps one shared instance, while factory builds a new
     * TimelineHelper or CaptionsController on each lookup.
     */
    @Before
    fun setUp() {
        val context: Context = ApplicationProvider.getApplicationContext()
        VideoPlayerKoinContext.setApp(
            koinApplication {
                modules(
                    module {
                        single<Context> { context }
                        single<AdsPlayer> { NoOpAdsPlayer() }
                        factory { TimelineHelper() }
                        factory { CaptionsController() }
                    },
                )
            },
        )
    }

    @Test
    fun loadsTheVideoAtTheResumePositionAndReportsPlayerEvents() {
        val view = BrightcoveExoPlayerVideoView(ApplicationProvider.getApplicationContext())
        val controller = PlaybackController()
        // The callback is attached before load, because the load itself already produces recorded
        // calls.
        controller.setup(view, callback)

        // The model is a raw map: 60 000 ms long with one MP4 source at a path that does not
        // exist, so nothing really plays and later events are emitted by hand.
        val videoJson = VideoModel(
            mapOf(
                "id" to "v1",
                "duration" to 60_000L,
                "sources" to listOf(mapOf("src" to "file:///nonexistent/v1.mp4", "type" to "video/mp4")),
            ),
            null,
            null,
        )
        // With autoPlay false and a 30 s start, the expected calls are loaded, buffering begun and
        // a seek to 30000, with no play.
        controller.load(videoJson, startPositionMs = 30_000L, autoPlay = false)

        // The ExoPlayer behind the view starts buffering the source as soon as it is opened.
        assertEquals(listOf("loaded v1", "buffering true", "seeked 30000"), calls)
        // The source's URL reaches the view's display unchanged.
        assertEquals("file:///nonexistent/v1.mp4", view.videoDisplay.currentSource.url)

        calls.clear()
        // Brightcove's property keys carry milliseconds; for example, DID_PLAY at 30 000 of 60 000
        // is recorded as "play 30000/60000".
        view.eventEmitter.emit(EventType.DID_PLAY, mapOf("playheadPositionLong" to 30_000L, "durationLong" to 60_000L))
        view.eventEmitter.emit(EventType.PROGRESS, mapOf("playheadPositionLong" to 31_000L, "durationLong" to 60_000L))
        view.eventEmitter.emit(EventType.BUFFERING_STARTED)
        // DID_PAUSE carries no duration, and onPause reports only the position.
        view.eventEmitter.emit(EventType.DID_PAUSE, mapOf("playheadPositionLong" to 31_500L))
        // The SSAI plugin's adError (an error while an ad plays).
        view.eventEmitter.emit("adError")
        // Each emitted event gave exactly one callback, in emission order.
        assertEquals(listOf("play 30000/60000", "progress 31000/60000", "buffering true", "pause 31500", "ad error"), calls)

        calls.clear()
        // After release, an event on the same view must record nothing.
        controller.release()
        view.eventEmitter.emit(EventType.DID_PLAY, mapOf("playheadPositionLong" to 0L))
        assertEquals(emptyList<String>(), calls)
        view.videoDisplay.release()
    }
}
