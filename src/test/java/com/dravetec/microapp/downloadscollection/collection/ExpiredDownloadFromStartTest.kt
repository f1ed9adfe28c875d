package com.dravetec.microapp.downloadscollection.collection

import android.widget.TextView
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.DownloadWindowConfig
import com.dravetec.downloads.SubscriberStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a download past its download window (the config's) loses its file and, swiped on the
 * downloads screen, offers Renew download, which downloads it again.
 */
class ExpiredDownloadFromStartTest : SubscriberStart() {

    @Test
    fun anExpiredDownloadOffersItsRenewal() {
        startSignedInSubscriber()
        download("10", "m10")
        CoreProvider.appConfig.downloadWindowConfig = DownloadWindowConfig(DownloadWindowConfig.ExpiryWindow(downloadWindow = 1))
        val collection = openDownloads()
        assertTrue(waitFor { !downloaded("m10") })
        swipe(find(collection()!!, TextView::class.java) { it.text == "Silent Orbit" }!!)
        assertTrue(waitFor { popUp()?.let { "Renew download" in texts(it) } == true })

        CoreProvider.appConfig.downloadWindowConfig = null
        click("Renew download", popUp()!!)
        assertTrue(waitFor { downloaded("m10") })
    }
}
