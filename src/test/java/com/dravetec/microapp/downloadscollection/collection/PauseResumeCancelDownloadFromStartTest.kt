package com.dravetec.microapp.downloadscollection.collection

import android.view.View
import android.widget.TextView
import com.brightcove.player.edge.OfflineCatalog
import com.dravetec.core.downloads.DownloadState
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.R
import com.dravetec.microapp.navigation.NavigationHostFragment
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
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
        DownloadsSdk.downloadManager().updateMetadata("10", "downloads/10")
        val file = File(activity.filesDir, "offline/m10")
        assertTrue(waitFor { file.length() > 0 })

        click("Pause download", options { texts -> "Pause download" in texts && texts.any { it.endsWith("% downloaded") } })
        assertTrue(waitFor { state() == DownloadState.Paused })
        click("Resume download", options { "Resume download" in it })
        assertTrue(waitFor { state() is DownloadState.Progress })
        click("Cancel download", options { "Cancel download" in it })
        assertTrue(waitFor { state() == DownloadState.Cancelled && !file.exists() })
    }

    private fun state() = runBlocking { withTimeoutOrNull(100) { DownloadsSdk.downloadManager().observeDownload("10").first() } }

    /** Opens the downloads screen afresh, swipes the title and returns its options' pop-up once its texts [match]. */
    private fun options(match: (List<String>) -> Boolean): View {
        val host = screen() as NavigationHostFragment
        val before = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)?.takeIf { it is DownloadsCollectionFragment }
        host.openOverFirstTab("downloads", "type/downloads/id/")
        val collection = { host.childFragmentManager.findFragmentById(R.id.navigation_host_container)?.takeIf { it !== before && it is DownloadsCollectionFragment }?.view }
        assertTrue(waitFor { "Silent Orbit" in texts(collection()) })
        swipe(find(collection()!!, TextView::class.java) { it.text == "Silent Orbit" }!!)
        assertTrue(waitFor { popUp()?.let { match(texts(it)) } == true })
        return popUp()!!
    }
}
