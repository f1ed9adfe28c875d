package com.dravetec.microapp.navigation

import com.dravetec.components.icon.Icon
import com.dravetec.microapp.R
import com.dravetec.microapp.settings.SettingsFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: the top bar shows its settings gear on member home only, and the gear opens the settings screen. */
class TopBarSettingsFromStartTest : ProgramStart() {

    @Test
    fun memberHomesGearOpensSettings() {
        val host = startProgram()
        fun gear() = find(host.requireView(), Icon::class.java) { it.isShown && it.contentDescription == "settings" }
        assertTrue(waitFor { "Harbor Lights" in texts() } && gear() == null)
        host.openTab(4)
        assertTrue(waitFor { gear() != null })
        gear()!!.performClick()
        assertTrue(waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is SettingsFragment })
        assertTrue(gear() == null)
    }
}
