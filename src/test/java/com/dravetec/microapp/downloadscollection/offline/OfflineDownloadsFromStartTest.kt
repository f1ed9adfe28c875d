package com.dravetec.microapp.downloadscollection.offline

import com.dravetec.dialogs.offline.OfflineDialogFragment
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.downloadscollection.collection.DownloadsCollectionFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a subscriber who has downloaded Silent Orbit starts the program again with the backend
 * out of reach; the offline dialog's Go to downloads opens the config's downloads page, which lists the download.
 */
class OfflineDownloadsFromStartTest : SubscriberStart() {

    @Test
    fun goToDownloadsListsTheDownload() {
        startSignedInSubscriber()
        download("10", "m10")
        server.stop()
        val offline = launch() as OfflineFragment
        val dialog = { offline.childFragmentManager.findFragmentByTag("AMCN_OFFLINE_DIALOG_TAG") as? OfflineDialogFragment }
        assertTrue(waitFor { dialog()?.view != null })

        click("Go to downloads", dialog()!!.requireView())
        assertTrue(waitFor { "Silent Orbit" in texts((screen() as? DownloadsCollectionFragment)?.view) })
    }
}
