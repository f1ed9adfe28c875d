package com.dravetec.microapp.video_player.player

import android.os.SystemClock
import android.widget.SeekBar
import com.dravetec.microapp.video_player.player.components.up_next.UpNextControls
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * Up next from the program's start: at the end of an episode, up next counts down (once, though the episode is dragged
 * back and plays to its end again) and the next episode plays in its place, on to its own up next; closed, it returns
 * to the show's page (not to the first episode's player), and no countdown does anything when its time is over.
 */
class UpNextFromStartTest : PlayerStart() {

    @Test
    fun anEpisodesEndCountsDownToTheNextEpisode() {
        playFromHome()
        assertTrue(waitFor { video()?.currentVideo?.id == "e10011" && controls() != null })
        val seekBar = find(controls()!!, SeekBar::class.java) { true }!!
        assertTrue(waitFor { seekBar.progress > 0 })
        // Near the end of the stand-in's 16 s stream.
        seekBar.progress = 14
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)

        assertTrue(waitFor { upNext()?.isShown == true })
        assertTrue(waitFor { "Next Episode 29" in texts(upNext()) })
        // Dragged back while up next counts down: the episode plays to its end again, and up next counts down once.
        seekBar.progress = 14
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertTrue(waitFor(90) { video()?.currentVideo?.id == "e10012" && controls() != null })
        // The next episode plays on to its own end, whose up next counts down; the player is closed meanwhile.
        assertTrue(waitFor(90) { "Next Episode 29" in texts(upNext()) })

        controls()!!.controlsActionsListener!!.closeClicked()
        assertTrue(waitFor { player() == null && "Play" in texts() })
        // The closed player's countdown, and the first episode's, do nothing when their time is over.
        val countdownOver = SystemClock.uptimeMillis() + 31_000
        assertTrue(waitFor(120) { SystemClock.uptimeMillis() > countdownOver })
        assertTrue(player() == null && "Play" in texts())
    }

    private fun upNext() = player()?.let { find(it, UpNextControls::class.java) { true } }
}
