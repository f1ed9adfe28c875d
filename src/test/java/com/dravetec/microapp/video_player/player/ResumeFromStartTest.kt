package com.dravetec.microapp.video_player.player

import android.widget.SeekBar
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Reopening a title from the program's start: the player offers to resume or restart it, and resumed it goes on from the position it was left at. */
class ResumeFromStartTest : PlayerStart() {

    @Test
    fun aTitleReopenedResumesWhereItWasLeft() {
        playFromHome()
        assertTrue(waitFor { controls() != null })
        val seekBar = find(controls()!!, SeekBar::class.java) { true }!!
        seekBar.progress = 12
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertTrue(waitFor { video()!!.currentPositionLong >= 12_000 })
        // Its position goes to the backend, which keeps the title's bookmark.
        assertTrue(waitFor { server.data.bookmarks.values.any { (it.get("position")?.asLong ?: 0) >= 12_000 } })

        // Closed and opened again, it offers Resume and Restart; resumed, it starts at the saved position.
        controls()!!.controlsActionsListener!!.closeClicked()
        assertTrue(waitFor { fragment(VideoPlayerComponent::class.java) == null })
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        assertTrue(waitFor { "Resume" in texts() && "Restart" in texts() })
        assertTrue(video()?.isPlaying != true)
        click("Resume")
        assertTrue(waitFor { video()?.isPlaying == true })
        assertTrue(video()!!.currentPositionLong >= 12_000)
    }
}
