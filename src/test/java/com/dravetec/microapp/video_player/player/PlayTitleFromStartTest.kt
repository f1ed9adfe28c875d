package com.dravetec.microapp.video_player.player

import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brightcove.player.view.BaseVideoView
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.microapp.explore.ExploreFragment
import com.dravetec.microapp.video_player.player.controls.video.VideoControls
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Playing a title from the program's start: home tab, the title's page, its Play; the player plays, pauses and seeks. */
class PlayTitleFromStartTest : ProgramStart() {

    @Test
    fun aTitleFromHomePlaysPausesAndSeeks() {
        startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")

        // The show's card opens its page on the explore screen.
        assertTrue(waitFor { fragment<ExploreFragment>() != null })
        val route = fragment<ExploreFragment>()!!.requireArguments().getSerializable("screen_navigation_key") as RouteModel
        assertEquals("details/s100", route.path)
        // Its info card plays the show's first episode in the player.
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        assertTrue(waitFor { fragment<VideoPlayerComponent>() != null })
        val player = fragment<VideoPlayerComponent>()!!.requireView()
        assertTrue(waitFor { find(player, VideoControls::class.java) { true } != null })
        val controls = find(player, VideoControls::class.java) { true }!!
        val seekBar = find(controls, SeekBar::class.java) { true }!!
        assertTrue(waitFor { seekBar.progress > 0 })

        // Paused, the progress stays; a seek on the bar moves the player (within the stand-in's 16 s stream).
        controls.playPauseButton!!.performClick()
        val paused = seekBar.progress
        waitFor(3) { false }
        assertEquals(paused, seekBar.progress)
        val target = (paused + 8) % 16
        seekBar.progress = target
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        val video = find(player, BaseVideoView::class.java) { true }!!
        assertTrue(waitFor { video.currentPositionLong / 1000 == target.toLong() })
    }

    private inline fun <reified T : Fragment> fragment(fm: FragmentManager = activity.supportFragmentManager): T? =
        fragment(fm, T::class.java)

    private fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else fragment(it.childFragmentManager, type) }
}
