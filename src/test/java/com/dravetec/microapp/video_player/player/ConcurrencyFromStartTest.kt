package com.dravetec.microapp.video_player.player

import com.dravetec.dialogs.error.ErrorDialogFragment
import com.welvator.mobile.PlayerStart
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Concurrency monitoring from the program's start: while the viewer's account already plays on as many devices as the
 * concurrency service allows, a title opened in the player shows the service's refusal.
 */
class ConcurrencyFromStartTest : PlayerStart() {

    @Test
    fun aTitlePlayedPastTheStreamLimitShowsTheConcurrencyError() {
        val host = startProgram()
        // Two other devices of the (guest) viewer start their streams, the stand-in's limit.
        listOf("phone", "tablet").forEach { device ->
            val start = URL("${server.baseUrl}accounts/stand-in/sessions").openConnection() as HttpURLConnection
            start.requestMethod = "POST"
            start.doOutput = true
            start.setRequestProperty("Authorization", "Bearer guest.$device")
            start.setRequestProperty("Content-Type", "application/json")
            start.outputStream.use { it.write("""{"video":"e10012"}""".toByteArray()) }
            assertEquals(200, start.responseCode)
        }

        host.openOverFirstTab("video-player", "video-player/e10011")
        assertTrue(waitFor { fragment(ErrorDialogFragment::class.java)?.view != null })
        assertTrue(texts(fragment(ErrorDialogFragment::class.java)!!.view).any { "already watching on 2 devices" in it })
        assertTrue(video()?.isPlaying != true)
    }
}
