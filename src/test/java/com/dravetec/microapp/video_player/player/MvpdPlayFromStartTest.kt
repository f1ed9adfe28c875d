package com.dravetec.microapp.video_player.player

import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

/**
 * A TV-provider viewer plays from the program's start: signed in with Xfinity, a movie opened in the player plays,
 * its playback request carrying the short media token Adobe Pass answered for the title.
 */
class MvpdPlayFromStartTest : PlayerStart() {

    @Test
    fun aTvProviderViewerPlaysATitleWithItsMediaToken() {
        val host = startProgram()
        host.signInWithProvider()
        host.openOverFirstTab("video-player", "video-player/m10")
        assertTrue(waitFor { video()?.isPlaying == true })
        // The playback repository logs whether the request carried the token.
        assertTrue(ShadowLog.getLogsForTag("AuthZ").any { it.msg == "short media token present: true" })
    }
}
