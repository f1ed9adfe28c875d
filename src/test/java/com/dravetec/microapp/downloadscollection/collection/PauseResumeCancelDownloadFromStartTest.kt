package com.dravetec.microapp.downloadscollection.collection

import android.view.View
import android.widget.TextView
import com.brightcove.player.edge.OfflineCatalog
import com.dravetec.core.downloads.DownloadState
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.downloads.SubscriberStart
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a title downloading (over a stalled network) shows its progress in its options on the
 * downloads screen; Pause download pauses it, Resume download resumes it and Cancel download cancels it.
 */
class PauseResumeCancelDownloadFromStartTest : SubscriberStart() {

    @Test
    fun aQueuedDownloadPausesResumesAndCancels() {
        startSignedInSubscriber()
        OfflineCatalog.stalled = true
        DownloadsSdk.downloadManager().queueDownload("10", "downloads/10")
        val file = File(activity.filesDir, "offline/m10")
        assertTrue(waitFor { file.length() > 0 })

        click("Pause download", options { texts -> "Pause download" in texts && texts.any { it.endsWith("% downloaded") } })
        assertTrue(waitFor { state("10") == DownloadState.Paused })
        click("Resume download", options { "Resume download" in it })
        assertTrue(waitFor { state("10") is DownloadState.Progress })
        click("Cancel download", options { "Cancel download" in it })
        assertTrue(waitFor { state("10") == DownloadState.Cancelled && !file.exists() })
    }

    /** Opens the downloads screen afresh, swipes the title and returns its options' pop-up once its texts [match]. */
    private fun options(match: (List<String>) -> Boolean): View {
        swipe(find(openDownloads()()!!, TextView::class.java) { it.text == "Silent Orbit" }!!)
        assertTrue(waitFor { popUp()?.let { match(texts(it)) } == true })
        return popUp()!!
    }
}
