package com.dravetec.microapp.video_player.player

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dravetec.core.utils.DateUtils
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.microapp.video_player.player.controls.live.LivestreamControls
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** A live title from the program's start: the channel's player shows, in its live controls, the program the guide has on now. */
class LiveProgramFromStartTest : ProgramStart() {

    @Test
    fun theLiveChannelShowsTheProgramOnNow() {
        val host = startProgram()
        // The guide's periodic sync is a WorkManager job, which does not run under Robolectric: the test fetches
        // the guide (today and tomorrow) from the stand-in as the job does.
        runBlocking { guide().saveChannelSchedule(DateUtils.getTodayDate(), DateUtils.getTomorrowDate()) }
        val onNow = runBlocking { guide().getCurrentProgram("welvator-live".hashCode().toLong()) }!!.programTitle!!

        host.openOverFirstTab("video-player", "video-player/welvator-live")
        assertTrue(waitFor { controls()?.let { find(it, TextView::class.java) { text -> text.text.toString() == onNow } } != null })
    }

    private fun guide() = EpgDi.instance.get().koin.get<EpgRepository>()

    private fun controls() = fragment(activity.supportFragmentManager)?.view?.let { find(it, LivestreamControls::class.java) { true } }

    private fun fragment(fm: FragmentManager): Fragment? =
        fm.fragments.firstNotNullOfOrNull { it as? VideoPlayerComponent ?: fragment(it.childFragmentManager) }
}
