package com.dravetec.microapp.video_player.player

import android.widget.TextView
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.microapp.video_player.player.controls.live.LivestreamControls
import com.welvator.mobile.PlayerStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** A live title from the program's start: the channel's player shows, in its live controls, the program the guide has on now and the time to its end. */
class LiveProgramFromStartTest : PlayerStart() {

    @Test
    fun theLiveChannelShowsTheProgramOnNow() {
        val host = startProgram()
        // The guide the program's sync fetched from the stand-in once the config was there.
        assertTrue(waitFor { onNow() != null })
        val onNow = onNow()!!

        host.openOverFirstTab("video-player", "video-player/welvator-live")
        assertTrue(waitFor { liveControls()?.let { find(it, TextView::class.java) { text -> text.text.toString() == onNow } } != null })
        // Its time to the end counts down in the messages' words.
        assertTrue(waitFor { liveControls()?.let { find(it, TextView::class.java) { text -> text.text.endsWith(" min left") } } != null })
    }

    private fun onNow() = runBlocking {
        EpgDi.instance.get().koin.get<EpgRepository>().getCurrentProgram("welvator-live".hashCode().toLong())?.programTitle
    }

    private fun liveControls() = player()?.let { find(it, LivestreamControls::class.java) { true } }
}
