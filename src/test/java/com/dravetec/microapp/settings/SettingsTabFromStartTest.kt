package com.dravetec.microapp.settings

import com.dravetec.components.list.ListComponent
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext

/** From the program's start: the config's settings tab opens the settings screen with its settings, the app version the build's. */
class SettingsTabFromStartTest : ProgramStart() {

    @Test
    fun theSettingsTabShowsItsSettings() {
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is SettingsFragment })
        val shown = waitFor { texts().containsAll(listOf("Settings", "Downloads", "Notifications", "Privacy Policy", "Terms of Use")) }
        assertTrue("${texts()}", shown)
        // The last row, below the others: the app version, the build's.
        val list = find(host.childFragmentManager.findFragmentById(R.id.navigation_host_container)!!.requireView(), ListComponent::class.java) { true }!!.getRecyclerView()
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val version = GlobalContext.get().get<LocalAppConfig>().buildVersion
        assertTrue("${texts()}", waitFor { texts().containsAll(listOf("App version", version)) })
    }
}
