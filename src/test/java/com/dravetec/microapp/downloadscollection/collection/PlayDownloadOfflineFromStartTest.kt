package com.dravetec.microapp.downloadscollection.collection

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.TextView
import com.brightcove.player.view.BaseVideoView
import com.dravetec.downloads.SubscriberStart
import com.dravetec.microapp.video_player.player.VideoPlayerComponent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * From the program's start: a downloaded title, played from its options on the downloads screen with the network
 * gone, plays from its file; its bookmark, kept on the device, reaches the backend once the network is back.
 */
class PlayDownloadOfflineFromStartTest : SubscriberStart() {

    @Test
    fun aDownloadedTitlePlaysFromItsFileAndItsBookmarkReachesTheBackendOnceOnline() {
        val collection = openDownloadedTitle()
        server.stop()
        network(connected = false)

        swipe(find(collection()!!, TextView::class.java) { it.text == "Silent Orbit" }!!)
        assertTrue(waitFor { popUp()?.let { "Play" in texts(it) } == true })
        click("Play", popUp()!!)
        val video = { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { (it as? VideoPlayerComponent)?.view?.let { v -> find(v, BaseVideoView::class.java) { true } } } }
        // Past 10 s of play its position is saved (the backend out of reach, on the device only).
        assertTrue(waitFor { (video()?.currentPositionLong ?: 0) > 11_000 })
        assertTrue(server.data.bookmarks.isEmpty())

        server.start(8088)
        network(connected = true)
        assertTrue(waitFor { server.data.bookmarks.values.any { (it.get("position")?.asLong ?: 0) >= 10_000 } })
    }

    /** The device's network goes or comes back, as its connectivity callbacks tell. */
    private fun network(connected: Boolean) {
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state))
        connectivity.networkCallbacks.forEach { if (connected) it.onAvailable(ShadowNetwork.newInstance(1)) else it.onLost(ShadowNetwork.newInstance(1)) }
    }
}
