package com.dravetec.microapp.video_player.player

import android.media.AudioManager
import android.widget.SeekBar
import com.dravetec.components.loader.Loader
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.microapp.explore.ExploreFragment
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Playing a title from the program's start: home tab, the title's page, its Play; the player plays, with no loader
 * over it, pauses for a call (the audio focus lost) and plays on when it ends, pauses and seeks.
 */
class PlayTitleFromStartTest : PlayerStart() {

    @Test
    fun aTitleFromHomePlaysPausesAndSeeks() {
        startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")

        // The show's card opens its page on the explore screen.
        assertTrue(waitFor { fragment(ExploreFragment::class.java) != null })
        val route = fragment(ExploreFragment::class.java)!!.requireArguments().getSerializable("screen_navigation_key") as RouteModel
        assertEquals("details/s100", route.path)
        // Its info card plays the show's first episode in the player.
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        assertTrue(waitFor { controls() != null })
        val controls = controls()!!
        val seekBar = find(controls, SeekBar::class.java) { true }!!
        assertTrue(waitFor { seekBar.progress > 0 })
        // Once the title is loaded, no loader covers the playing player.
        assertNull(find(activity.findViewById(android.R.id.content), Loader::class.java) { it.isShown })
        val video = video()!!
        val audioFocus = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AudioManager::class.java)).lastAudioFocusRequest.listener
        audioFocus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue(waitFor { !video.isPlaying })
        audioFocus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN)
        assertTrue(waitFor { video.isPlaying })

        // Paused, the progress stays; a seek on the bar moves the player (within the stand-in's 16 s stream).
        controls.playPauseButton!!.performClick()
        val paused = seekBar.progress
        waitFor(3) { false }
        assertEquals(paused, seekBar.progress)
        val target = (paused + 8) % 16
        seekBar.progress = target
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertTrue(waitFor { video.currentPositionLong / 1000 == target.toLong() })
    }
}
