package com.dravetec.microapp.downloadscollection

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.downloads.SubscriberStart
import com.dravetec.libraries.configs.di.ConfigsDi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** From the program's start: with downloads on Wi-Fi only (stored before the start) and no Wi-Fi, a title's Download shows the no Wi-Fi pop-up and queues nothing. */
class WifiOnlyDownloadFromStartTest : SubscriberStart() {

    @Test
    fun aDownloadWithoutWifiShowsTheNoWifiPopUp() {
        // The setting as the downloads settings stored it before this start.
        ConfigsDi.configDataStore().putValue("settings_wifi_only", true)
        startSignedInSubscriber()
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")
        assertTrue(waitFor { "Download" in texts() })
        click("Download")

        assertTrue(waitFor { popUp()?.let { "Wi-Fi not available" in texts(it) } == true })
        assertEquals(0, runBlocking { DownloadsSdk.downloadManager().getActiveCount() })
    }
}
