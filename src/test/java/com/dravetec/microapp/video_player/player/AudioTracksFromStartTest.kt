package com.dravetec.microapp.video_player.player

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brightcove.player.view.BaseVideoView
import com.dravetec.components.icon.Icon
import com.dravetec.microapp.video_player.player.components.DurationBar
import com.dravetec.microapp.video_player.player.components.VideoPlayerWrapper
import com.dravetec.microapp.video_player.player.components.menu.item.MenuItemComponent
import com.dravetec.microapp.video_player.player.controls.video.VideoControls
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** Audio tracks from the program's start: the track menu lists the stream's English and Spanish audio; Spanish chosen goes to the player. */
class AudioTracksFromStartTest : ProgramStart() {

    @Test
    fun spanishAudioChosenInTheMenuReachesThePlayer() {
        startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        assertTrue(waitFor { video()?.isPlaying == true && controls() != null })
        controls()!!.playPauseButton!!.performClick()
        find(find(player()!!, VideoPlayerWrapper::class.java) { true }!!, View::class.java) { it.hasOnClickListeners() }!!.performClick()
        val menuButton = find(controls()!!, DurationBar::class.java) { true }!!.menuButton
        assertTrue(waitFor { menuButton.isShown })

        menuButton.performClick()
        assertTrue(waitFor { "Spanish" in texts(controls()) && "English" in texts(controls()) })
        click("Spanish")
        assertTrue(waitFor { video()!!.videoDisplay.exoPlayer.trackSelectionParameters.preferredAudioLanguages == listOf("es") })
        // The menu marks Spanish selected.
        assertTrue(waitFor { find(controls()!!, MenuItemComponent::class.java) { "Spanish" in texts(it) }?.let { find(it, Icon::class.java) { true } }?.isShown == true })
    }

    private fun player() = fragment(activity.supportFragmentManager)?.view

    private fun controls() = player()?.let { find(it, VideoControls::class.java) { true } }

    private fun video() = player()?.let { find(it, BaseVideoView::class.java) { true } }

    private fun fragment(fm: FragmentManager): Fragment? =
        fm.fragments.firstNotNullOfOrNull { it as? VideoPlayerComponent ?: fragment(it.childFragmentManager) }
}
