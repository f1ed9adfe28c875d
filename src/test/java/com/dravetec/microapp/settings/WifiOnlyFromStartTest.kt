/*
 * Starts the program, opens tab 3 and its Downloads screen, turns off the wifi-only toggle, backs
 * out to the list (known by its Notifications entry) and opens Downloads again, where the toggle
 * must read unchecked. The toggle is looked up anew by content description on every read, never
 * held.
 */
package com.dravetec.microapp.settings

import com.dravetec.components.toggle.Toggle
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: settings, downloads: the wifi-only switch turned off stays off when the screen opens again. */
class WifiOnlyFromStartTest : ProgramStart() {

    @Test
    fun wifiOnlyTurnedOffIsKept() {
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { "Downloads" in texts() })
        click("Downloads")
        assertTrue(waitFor { wifiOnly()?.isChecked == true })
        wifiOnly()!!.performClick()

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { "Notifications" in texts() })
        click("Downloads")
        assertTrue(waitFor { wifiOnly() != null })
        assertFalse(wifiOnly()!!.isChecked)
    }

    private fun wifiOnly(): Toggle? =
        find(activity.window.decorView, Toggle::class.java) { it.isShown && it.contentDescription == "Download on Wi-Fi only" }
}
