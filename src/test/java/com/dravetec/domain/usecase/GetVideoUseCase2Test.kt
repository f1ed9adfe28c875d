/*
 * Checks that a video fetched through the data layer's get-video use case loads into a player view
 * with the expected source URL. The test first loads the data module into the global Koin context
 * and blocks on the use case's Single. It then installs a separate Koin application for the video
 * player, holding a context, an ads player and timeline and captions helpers. This happens before
 * PlaybackController is built, set up and given the video. Each test instance builds its own
 * StandInApp, and tearDown closes it.
 */
package com.dravetec.domain.usecase

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.dravetec.core.ads.AdsPlayer
import com.dravetec.core.ads.NoOpAdsPlayer
import com.dravetec.data.DataComponents
import com.dravetec.data.DataProvider
import com.dravetec.data.remote.model.video.request.AdTags
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.microapp.video_player.di.VideoPlayerKoinContext
import com.dravetec.microapp.video_player.player.PlaybackController
import com.dravetec.microapp.video_player.player.timeline.TimelineHelper
import com.dravetec.microapp.video_player.player.track.text.CaptionsController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The playback request: the playback service (the backend stand-in) answers a title's video
 * object, and the player controller hands its source to the video view.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GetVideoUseCase2Test {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Built in a field initializer, so each test method gets a new StandInApp, because JUnit 4
     * creates a fresh instance per test.
     */
    private val app = StandInApp(context)

    /**
     * Closes the StandInApp this instance created, so it is not carried into the next test.
     */
    @After
    fun tearDown() = app.close()

    @Test
    fun playsTheSourceThePlaybackServiceAnswers() {
        // The data module goes into the global Koin context before DataComponents is asked for the
        // use case.
        loadKoinModules(DataProvider.module)
        // The path ends in the id the test expects back, "e10011". blockingGet waits on the test
        // thread, so a failed request throws here and the player half never runs.
        val video = DataComponents.getVideoUseCase()
            .execute(GetVideoUseCase2.VideoParams("api/v1/playback/e10011", VideoRequest(null, false, AdTags())))
            .blockingGet()
        assertEquals("e10011", video.id)

        // koinApplication builds an isolated Koin application rather than adding to the global
        // one. The player's bindings therefore sit apart from the data module loaded above.
        VideoPlayerKoinContext.setApp(
            koinApplication {
                modules(
                    module {
                        // single bindings return one shared instance for every request in this
                        // application.
                        single<Context> { context }
                        single<AdsPlayer> { NoOpAdsPlayer() }
                        // factory bindings build a new TimelineHelper or CaptionsController each
                        // time one is resolved.
                        factory { TimelineHelper() }
                        factory { CaptionsController() }
                    },
                )
            },
        )
        val view = BrightcoveExoPlayerVideoView(context)
        val controller = PlaybackController()
        // setup is given the view before load, so load has a view to hand the source to.
        controller.setup(view, NoCallback)
        controller.load(video, startPositionMs = 0L, autoPlay = false)

        // The server's baseUrl is joined directly to "videos/e10011.mp4" with no separator. The
        // expected URL matches only when baseUrl already ends in '/'.
        assertEquals("${app.server.baseUrl}videos/e10011.mp4", view.videoDisplay.currentSource.url)
        controller.release()
    }

    /**
     * Every callback returns Unit, so player events are ignored and the test judges only the
     * view's current source.
     */
    private object NoCallback : PlaybackController.VideoActionsCallback {
        override fun onVideoLoaded(video: com.brightcove.player.model.Video) = Unit
        override fun onPlay(positionMs: Long, durationMs: Long) = Unit
        override fun onPause(positionMs: Long) = Unit
        override fun onProgress(positionMs: Long, durationMs: Long) = Unit
        override fun onSeekCompleted(positionMs: Long) = Unit
        override fun onCompleted(positionMs: Long, durationMs: Long) = Unit
        override fun onBufferingStateChanged(isBuffering: Boolean) = Unit
        override fun onCaptionsStateChanged(hasCaptionSources: Boolean) = Unit
        override fun onAdBreakStarted(adBreakInfo: com.dravetec.microapp.video_player.model.AdBreakInfo?) = Unit
        override fun onAdStarted(adBreakInfo: com.dravetec.microapp.video_player.model.AdBreakInfo?, adId: String, adDurationMs: Long) = Unit
        override fun onAdProgress(adBreakInfo: com.dravetec.microapp.video_player.model.AdBreakInfo?, remainingMs: Long, elapsedMs: Long) = Unit
        override fun onAdCompleted() = Unit
        override fun onAdError() = Unit
        override fun onAdBreakCompleted() = Unit
        override fun onError(message: String, error: Throwable?) = Unit
    }
}
