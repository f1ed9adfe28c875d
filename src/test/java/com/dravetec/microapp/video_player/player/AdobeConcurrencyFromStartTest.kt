package com.dravetec.microapp.video_player.player

import com.dravetec.dialogs.error.ErrorDialogFragment
import com.welvator.mobile.PlayerStart
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Adobe's concurrency monitoring from the program's start: while a TV-provider viewer's provider and subject already
 * have as many streams as the monitoring allows, a title the viewer plays shows the monitoring's refusal.
 */
class AdobeConcurrencyFromStartTest : PlayerStart() {

    @Test
    fun aThirdStreamOfOneProviderAndSubjectIsRefused() {
        val host = startProgram()
        val viewer = host.signInWithProvider()
        // Two other streams of the viewer's provider and subject start their sessions, the stand-in's limit.
        repeat(2) {
            val start = URL("${server.baseUrl}adobe-cm/v2/sessions/${viewer.mvpdProviderId}/${viewer.adobeId}").openConnection() as HttpURLConnection
            start.requestMethod = "POST"
            start.doOutput = true
            start.outputStream.use { it.write("assetId=m20".toByteArray()) }
            assertEquals(201, start.responseCode)
        }

        host.openOverFirstTab("video-player", "video-player/m10")
        assertTrue(waitFor { fragment(ErrorDialogFragment::class.java)?.view != null })
        assertTrue(texts(fragment(ErrorDialogFragment::class.java)!!.view).any { "allows 2 streams at once" in it })
    }
}
