package com.dravetec.microapp.settings

import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: the config's settings tab opens the settings screen with its settings. */
class SettingsTabFromStartTest : ProgramStart() {

    @Test
    fun theSettingsTabShowsItsSettings() {
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is SettingsFragment })
        val shown = waitFor { texts().containsAll(listOf("Settings", "Downloads", "Notifications", "Privacy Policy", "Terms of Use")) }
        assertTrue("${texts()}", shown)
    }
}
