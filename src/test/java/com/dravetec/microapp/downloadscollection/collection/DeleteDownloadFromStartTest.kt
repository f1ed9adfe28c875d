package com.dravetec.microapp.downloadscollection.collection

import android.widget.TextView
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.downloads.SubscriberStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a downloaded title swiped on the downloads screen opens its options (a movie's: subtitled with its size, no episodes); Delete download deletes it, and the emptied downloads screen closes. */
class DeleteDownloadFromStartTest : SubscriberStart() {

    @Test
    fun aDeletedDownloadLeavesTheList() {
        val collection = openDownloadedTitle()
        swipe(find(collection()!!, TextView::class.java) { it.text == "Silent Orbit" }!!)
        assertTrue(waitFor { popUp()?.let { "Delete download" in texts(it) } == true })
        assertTrue("${texts(popUp()!!)}", "262.1 kB" in texts(popUp()!!))
        click("Delete download", popUp()!!)
        // The download is gone from the manager and its file; the emptied downloads screen closes.
        assertTrue(waitFor { !downloaded("m10") && runBlocking { DownloadsSdk.downloadManager().getActiveCount() } == 0 && collection() == null })
    }
}
