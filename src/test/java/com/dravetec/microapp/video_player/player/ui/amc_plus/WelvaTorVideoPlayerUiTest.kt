/*
 * Builds the up-next controls from WelvaTorVideoPlayerUi and starts their countdown with a
 * callback that counts requests for the next video. Time moves only when the test advances the
 * paused main looper's clock. The test checks the remaining time, a pause, a resume and that the
 * countdown fires once.
 */
package com.dravetec.microapp.video_player.player.ui.amc_plus

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.player.components.up_next.UpNextControls
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The up-next countdown: 30 s to the next video, held while the player is paused and resumed from where it was. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelvaTorVideoPlayerUiTest {

    /**
     * idleFor moves the looper's clock forward and runs the tasks that come due. No real time
     * passes.
     */
    private fun elapse(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun upNextCountsDownThirtySecondsAndHoldsWhilePaused() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val upNext = WelvaTorVideoPlayerUi(StylingManager(context, AppConfig())).createUpNextControls(context)
        var nextVideos = 0
        upNext.startWatchNextCountDown(object : UpNextControls.UpNextActionsCallback {
            override fun onWatchCreditsClicked() = Unit
            override fun onWatchNextVideoClicked() { nextVideos++ }
        })

        elapse(10)
        // 30,000 − 10,000 elapsed = 20,000 ms left.
        assertEquals(20_000L, upNext.currentTimerNextCountDown())
        upNext.pauseWatchNextCountDown()
        // Sixty seconds while paused, twice the full countdown, still produce no callback.
        elapse(60)
        assertEquals(0, nextVideos)

        upNext.resumeWatchNextCountDown()
        // Resumed with 20 s left, so 19 s leaves 1 s and nothing fires yet.
        elapse(19)
        assertEquals(0, nextVideos)
        // Two more seconds pass the end, and the callback runs once.
        elapse(2)
        assertEquals(1, nextVideos)
        // Another 30 s brings no second call, so the countdown does not restart on its own.
        elapse(30)
        assertEquals(1, nextVideos)
    }
}
