package com.dravetec.microapp.video_player.player

import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.dravetec.dialogs.error.ErrorDialogFragment
import com.welvator.mobile.PlayerStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * From the program's start: the network gone while a title plays stops it; back within the minute, the title is
 * reloaded and plays on from where it stopped; gone for longer, the player shows the connection error.
 */
class LostConnectionFromStartTest : PlayerStart() {

    @Test
    fun aTitleStoppedByTheNetworksLossPlaysOnFromThereOnceItIsBack() {
        playFromHome()
        assertTrue(waitFor { video()?.isPlaying == true && video()!!.currentPositionLong > 4000 })
        val playedTo = video()!!.currentPositionLong
        network(connected = false)
        assertTrue(waitFor { video()?.isPlaying == false })

        network(connected = true)
        assertTrue(waitFor { video()?.isPlaying == true })
        assertTrue(video()!!.currentPositionLong >= playedTo - 1000)

        network(connected = false)
        assertTrue(waitFor(120) { fragment(ErrorDialogFragment::class.java) != null })
    }

    /** The device's network goes or comes back, as its connectivity callbacks tell. */
    private fun network(connected: Boolean) {
        val connectivity = shadowOf(activity.getSystemService(ConnectivityManager::class.java))
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, true, state))
        connectivity.networkCallbacks.forEach { if (connected) it.onAvailable(ShadowNetwork.newInstance(1)) else it.onLost(ShadowNetwork.newInstance(1)) }
    }
}
