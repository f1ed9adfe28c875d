package com.dravetec.microapp.video_player.player

import android.widget.SeekBar
import com.dravetec.components.list.ListComponent
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.microapp.video_player.player.analytics.BrightcoveAmcnAdapter
import com.dravetec.video_analytics.youbora.YouboraAnalytics
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: The Baker's Secret played from its page, paused after its pre-roll, played again and
 * to its end, where its end card shows and the player is closed. The player's reports reach the Youbora link of the
 * tracker chain (on its stand-in): the plugin, set up with the app's options, is handed the player's adapters and activity, then the
 * title's fields; its pause timer runs from the pause to the play; the player closing lets the adapters go.
 */
class YouboraFromStartTest : PlayerStart() {

    @Test
    fun aMoviesPlayPauseAndEndReachYoubora() {
        startProgram().openOverFirstTab("explore", "details/m30")
        assertTrue(waitFor { "Play" in texts() })
        val youbora = generateSequence(CoreProvider.analyticsTracker as ChainedAnalytics) { it.next }
            .filterIsInstance<YouboraAnalytics>().single()
        val plugin = youbora.youboraPlugin!!
        var breakEnded = false
        CoreProvider.analyticsTracker.trackUserAction(object : ChainedAnalytics() {
            override fun trackBackgrounded() { breakEnded = true }
        })
        click("Play")

        assertTrue(waitFor { plugin.p1() is BrightcoveAmcnAdapter && plugin.e3().values["t2"] != null })
        assertTrue(plugin.activity === activity && plugin.adsAdapter!!.player === video())
        // The video's source and how the playback started (from the title's Play).
        assertTrue(waitFor { plugin.e3().values["p2"] != null && plugin.e3().values["g2"] == "play" })
        // The app's version and name, a secure connection, the config's account code; the title and its id.
        assertEquals(
            listOf("171985760", "WelvaTor", true, "welvator", "The Baker's Secret", "30"),
            listOf("R1", "Q1", "w2", "P1", "t2", "l2").map { plugin.e3().values[it] },
        )

        // Paused and played again once the pre-roll has ended: the adapter's pause timer runs in between.
        assertTrue(waitFor(90) { breakEnded && controls() != null })
        val pause = plugin.p1()!!.chronos.e()
        controls()!!.playPauseButton!!.performClick()
        assertTrue(waitFor { pause.startTime != null })
        waitFor(2) { false }
        controls()!!.playPauseButton!!.performClick()
        assertTrue(waitFor { pause.startTime == null && pause.total > 0 })

        // Played to its end, the movie ends on its end card, and the player's close closes it.
        val seekBar = find(controls()!!, SeekBar::class.java) { true }!!
        seekBar.progress = seekBar.max - 2
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertTrue(waitFor(90) { find(player()!!, ListComponent::class.java) { it.isShown } != null })
        controls()!!.controlsActionsListener!!.closeClicked()
        assertTrue(waitFor(90) { plugin.activity == null })
        assertEquals(listOf(null, null), listOf(plugin.p1(), plugin.adsAdapter))
    }
}
