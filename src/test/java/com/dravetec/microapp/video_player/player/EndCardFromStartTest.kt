package com.dravetec.microapp.video_player.player

import android.view.View
import android.widget.SeekBar
import com.dravetec.components.list.ListComponent
import com.dravetec.microapp.video_player.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The end card from the program's start: a movie (no next episode) played to its end stays on the player, whose end
 * card peeks from the bottom with more to watch (the other movies); dragged up, its sheet shows its title, and a tap
 * beside it collapses it again; the player's close leaves it.
 */
class EndCardFromStartTest : PlayerStart() {

    @Test
    fun aMoviesEndShowsItsEndCard() {
        startProgram().openOverFirstTab("explore", "details/m10")
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        assertTrue(waitFor { video()?.currentVideo?.id == "m10" && controls() != null })
        val seekBar = find(controls()!!, SeekBar::class.java) { true }!!
        assertTrue(waitFor { seekBar.progress > 0 })
        // Near the end of the stand-in's 16 s stream.
        seekBar.progress = 14
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)

        assertTrue(waitFor(90) { endCard()?.isShown == true && "Dust and Gold" in texts(endCard()) })
        assertEquals(3, endCard()!!.getAdapter()!!.itemCount)
        val sheet = BottomSheetBehavior.from(endCard()!!)
        sheet.state = BottomSheetBehavior.STATE_EXPANDED
        assertTrue(waitFor { sheet.state == BottomSheetBehavior.STATE_EXPANDED && "More to Watch" in texts(endCard()) })
        player()!!.findViewById<View>(R.id.listDismissOverlay).performClick()
        assertTrue(waitFor { sheet.state == BottomSheetBehavior.STATE_COLLAPSED && "More to Watch" !in texts(endCard()) })

        controls()!!.controlsActionsListener!!.closeClicked()
        assertTrue(waitFor { player() == null })
    }

    private fun endCard() = player()?.let { find(it, ListComponent::class.java) { true } }
}
