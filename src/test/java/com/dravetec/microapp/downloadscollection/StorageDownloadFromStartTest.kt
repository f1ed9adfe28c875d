package com.dravetec.microapp.downloadscollection

import android.os.Environment
import com.dravetec.core.downloads.Quality
import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.R
import com.dravetec.microapp.downloadscollection.collection.DownloadsCollectionFragment
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.dravetec.microapp.settings.SettingsFragment
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowStatFs

/**
 * From the program's start: on a device with no free space, a title's download stops at its start with the not enough
 * storage pop-up, whose Manage Downloads opens the downloads tab; at the higher quality, with the storage low pop-up, whose Manage Settings opens the settings tab.
 */
class StorageDownloadFromStartTest : SubscriberStart() {

    @Test
    fun aDownloadWithoutRoomShowsTheStoragePopUps() {
        startSignedInSubscriber()
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100_000, 0, 0)
        val manager = DownloadsSdk.downloadManager()
        manager.queueDownload("10", "downloads/10")
        assertTrue(waitFor { popUp()?.let { texts(it).containsAll(listOf("Not enough device storage", "Manage Downloads")) } == true })
        assertTrue(waitFor { !File(activity.filesDir, "offline/m10").exists() })
        // Its Manage Downloads opens the downloads tab, which the bar does not show.
        click("Manage Downloads", popUp()!!)
        assertTrue(waitFor { (screen() as NavigationHostFragment).childFragmentManager.findFragmentById(R.id.navigation_host_container) is DownloadsCollectionFragment })

        activity.supportFragmentManager.fragments.filterIsInstance<PopUpDialog>().forEach { it.dismissNow() }
        manager.setVideoQuality(Quality.HIGHER)
        manager.queueDownload("10", "downloads/10")
        assertTrue(waitFor { popUp()?.let { texts(it).containsAll(listOf("Device storage low", "Manage Settings")) } == true })
        // Its Manage Settings opens the settings tab.
        click("Manage Settings", popUp()!!)
        assertTrue(waitFor { (screen() as NavigationHostFragment).childFragmentManager.findFragmentById(R.id.navigation_host_container) is SettingsFragment })
    }
}
