/*
 * Follows one title's download from its details page through the pending, paused and completed
 * states. At each step it checks the shown DownloadComponent and whether the finished notice
 * appears. The stalled offline catalog keeps the download from finishing, so the pending state and
 * a partly written file can both be seen. Pausing, then lifting the stall and retrying, lets the
 * download complete.
 */
package com.dravetec.microapp.downloadscollection

import com.brightcove.player.edge.OfflineCatalog
import com.dravetec.components.downloads.DownloadComponent
import com.dravetec.components.downloads.model.DownloadButtonState
import com.dravetec.core.downloads.DownloadState
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.navigation.NavigationHostFragment
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a title's Download button follows its download, pending while it downloads (over a
 * stalled network), paused, then downloaded; the paused download shows no notification, the finished one shows
 * "Download finished".
 */
class DownloadButtonFromStartTest : SubscriberStart() {

    @Test
    fun theDownloadButtonFollowsItsDownloadAndTheFinishedOneIsNotified() {
        startSignedInSubscriber()
        OfflineCatalog.stalled = true
        (screen() as NavigationHostFragment).openOverFirstTab("explore", "details/m10")
        assertTrue(waitFor { "Download" in texts() })
        click("Download")
        // A lambda, so each poll searches the window again for the shown component whose model id
        // is "10".
        val button = { find(activity.window.decorView, DownloadComponent::class.java) { it.isShown && it.downloadModel?.id == "10" } }
        // The file check confirms that bytes were written while the stall holds the download
        // pending.
        assertTrue(waitFor { button()?.state == DownloadButtonState.PendingState && File(activity.filesDir, "offline/m10").length() > 0 })

        DownloadsSdk.downloadManager().pause("10")
        assertTrue(waitFor { button()?.state == DownloadButtonState.PausedState })
        // waitFor(5) uses a shorter bound and must time out here: no finished notice appears while
        // paused.
        assertFalse(waitFor(5) { "Download finished" in texts() })

        OfflineCatalog.stalled = false
        // Retry resumes the paused download now that the catalog no longer stalls, so it can reach
        // Completed.
        DownloadsSdk.downloadManager().retry("10")
        assertTrue(waitFor { button()?.state == DownloadButtonState.ActiveState && state("10") == DownloadState.Completed })
        assertTrue(waitFor { "Download finished" in texts() })
    }
}
