package com.dravetec.microapp.video_player.player

import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.brightcove.player.view.BaseVideoView
import com.dravetec.microapp.video_player.player.controls.video.VideoControls
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Reopening a title from the program's start: the player goes on from the position it was left at. */
class ResumeFromStartTest : ProgramStart() {

    @Test
    fun aTitleReopenedResumesWhereItWasLeft() {
        startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        var (controls, video) = player()
        val seekBar = find(controls, SeekBar::class.java) { true }!!
        seekBar.progress = 12
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertTrue(waitFor { video.currentPositionLong >= 12_000 })
        // Its position goes to the backend, which keeps the title's bookmark.
        assertTrue(waitFor { server.data.bookmarks.values.any { (it.get("position")?.asLong ?: 0) >= 12_000 } })

        // Closed and opened again, it starts at the saved position.
        controls.controlsActionsListener!!.closeClicked()
        assertTrue(waitFor { fragment<VideoPlayerComponent>() == null })
        assertTrue(waitFor { "Play" in texts() })
        click("Play")
        player().let { controls = it.first; video = it.second }
        assertTrue(waitFor { video.isPlaying })
        assertTrue(video.currentPositionLong >= 12_000)
    }

    private fun player(): Pair<VideoControls, BaseVideoView> {
        assertTrue(waitFor { fragment<VideoPlayerComponent>()?.view?.let { find(it, VideoControls::class.java) { true } } != null })
        val view = fragment<VideoPlayerComponent>()!!.requireView()
        return find(view, VideoControls::class.java) { true }!! to find(view, BaseVideoView::class.java) { true }!!
    }

    private inline fun <reified T : Fragment> fragment(fm: FragmentManager = activity.supportFragmentManager): T? =
        fragment(fm, T::class.java)

    private fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else fragment(it.childFragmentManager, type) }
}
