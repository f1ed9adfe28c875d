/*
 * Checks that Download on a show's page fetches all six of its episodes, then that the downloads
 * screen lists the show's first episode. The downloads screen is opened by replacing the
 * navigation host's container through the activity's navigator, and every check polls the texts
 * shown.
 */
package com.dravetec.microapp.explore

import com.dravetec.core.routing.NavigationAction
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.R
import com.dravetec.microapp.downloadscollection.collection.DownloadsCollectionFragment
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a subscriber taps Download on a show's page; its episodes download and the show is on the downloads screen. */
class DownloadTitleFromStartTest : SubscriberStart() {

    @Test
    fun aTitleDownloadedFromItsPageIsInTheDownloads() {
        startSignedInSubscriber()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")
        assertTrue(waitFor { "Download" in texts() })
        click("Download")
        // The wait gets a larger bound, 120, since six episodes must download; all() stops at the
        // first id not yet downloaded.
        assertTrue(waitFor(120) { listOf("e10011", "e10012", "e10013", "e10021", "e10022", "e10023").all(::downloaded) })

        val host = screen()!!
        activity.navigator.openScreen("downloads", "type/downloads/id/", NavigationAction.Replace, host.childFragmentManager, R.id.navigation_host_container)
        val collection = { (host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? DownloadsCollectionFragment)?.view }
        val listed = waitFor { "Harbor Lights: Episode 1" in texts(collection()) }
        // On failure the message shows both the downloads screen's texts and the whole screen's,
        // which tells whether the title landed elsewhere.
        assertTrue("on the downloads screen: ${texts(collection())}; on the screen: ${texts()}", listed)
    }
}
