package com.dravetec.microapp.video_player.player

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.common.C
import com.brightcove.player.view.BaseVideoView
import com.dravetec.components.icon.Icon
import com.dravetec.microapp.video_player.player.components.DurationBar
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper
import com.dravetec.microapp.video_player.player.components.menu.item.MenuItemComponent
import com.dravetec.microapp.video_player.player.controls.video.VideoControls
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Captions from the program's start: the track menu turns the title's English captions on. */
class CaptionsFromStartTest : ProgramStart() {

    @Test
    fun englishCaptionsTurnedOnAreSelected() {
        startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        assertTrue(waitFor { video()?.isPlaying == true && controls() != null })
        controls()!!.playPauseButton!!.performClick()
        // A tap on the player shows its controls, where the title's caption track shows the menu button.
        find(find(player()!!, VideoPlayerWrapper::class.java) { true }!!, View::class.java) { it.hasOnClickListeners() }!!.performClick()
        val menuButton = find(controls()!!, DurationBar::class.java) { true }!!.menuButton
        assertTrue(waitFor { menuButton.isShown })
        assertFalse(video()!!.videoDisplay.exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_TEXT))

        menuButton.performClick()
        assertTrue(waitFor { "English" in texts(controls()) })
        click("English")
        assertTrue(waitFor { video()!!.videoDisplay.exoPlayer.currentTracks.isTypeSelected(C.TRACK_TYPE_TEXT) })
        // The menu marks English selected.
        assertTrue(waitFor { find(controls()!!, MenuItemComponent::class.java) { "English" in texts(it) }?.let { find(it, Icon::class.java) { true } }?.isShown == true })
    }

    private fun player() = fragment(activity.supportFragmentManager)?.view

    private fun controls() = player()?.let { find(it, VideoControls::class.java) { true } }

    private fun video() = player()?.let { find(it, BaseVideoView::class.java) { true } }

    private fun fragment(fm: FragmentManager): Fragment? =
        fm.fragments.firstNotNullOfOrNull { it as? VideoPlayerComponent ?: fragment(it.childFragmentManager) }
}
