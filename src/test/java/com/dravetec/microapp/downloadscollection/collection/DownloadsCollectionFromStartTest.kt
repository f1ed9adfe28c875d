package com.dravetec.microapp.downloadscollection.collection

import com.dravetec.components.image.Image
import com.dravetec.core.routing.NavigationAction
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.R
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a subscriber's downloaded title is listed on the downloads collection screen, its card's image loaded, with its runtime. */
class DownloadsCollectionFromStartTest : SubscriberStart() {

    @Test
    fun aDownloadedTitleIsListedInTheDownloads() {
        startSignedInSubscriber()
        download("10", "m10")

        val host = screen()!!
        activity.navigator.openScreen("downloads", "type/downloads/id/", NavigationAction.Replace, host.childFragmentManager, R.id.navigation_host_container)
        assertTrue(waitFor { "Silent Orbit" in texts() })
        val collection = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)!!.requireView()
        val image = { find(collection, Image::class.java) { it.model?.url?.contains("/images/") == true } }
        assertTrue(waitFor { image()?.drawable != null })
        // Its card's subtitle: its runtime (a movie, with no season and episode, and nothing to tell of its availability).
        assertTrue(waitFor { "1h 45m" in texts() })
    }
}
