/*
 * Starts the program, waits for the network badge to be visible with some text, and keeps that
 * online text. It then makes the shadowed ConnectivityManager report no active network and expects
 * the badge text to change while the badge stays visible. Comparing against the kept text means no
 * online or offline wording is fixed in the test.
 */
package com.dravetec.microapp.navigation

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import com.dravetec.components.network_badge.NetworkConnectionBadge
import com.dravetec.microapp.AppIds
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** From the program's start: with downloads on in the config, the host's badge tells online, then offline when the network goes. */
class NetworkBadgeFromStartTest : ProgramStart() {

    @Test
    fun goingOfflineShowsTheOfflineBadge() {
        val host = startProgram()
        val badge = host.requireView().findViewById<NetworkConnectionBadge>(AppIds.networkLabel)
        assertTrue(waitFor { badge.visibility == View.VISIBLE && badge.text.isNotEmpty() })
        val online = badge.text.toString()

        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // onLost is called by hand on every callback registered up to this point, with a fresh
        // shadow Network; a callback registered later would not get it.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(0)) }
        assertTrue(waitFor { badge.text.toString() != online })
        assertEquals(View.VISIBLE, badge.visibility)
    }
}
