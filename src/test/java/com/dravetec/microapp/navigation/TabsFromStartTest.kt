package com.dravetec.microapp.navigation

import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: each tab of the stand-in's navigation page shows its own page in the host. */
class TabsFromStartTest : ProgramStart() {

    @Test
    fun eachTabOfTheConfigShowsItsPage() {
        val host = startProgram()
        val bar = host.tabs()
        val titles = (0 until bar.menu.size()).map { bar.menu.getItem(it).contentDescription.toString() }
        assertEquals(listOf("Home", "Browse", "Explore", "Settings", "Members"), titles)
        val pages = mutableListOf<String>()
        var page = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)
        fun waitForNewPage(step: String) {
            val before = page
            assertTrue(step, waitFor {
                page = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)
                page !== before && page?.isResumed == true
            })
            pages += page!!::class.simpleName!!
        }
        for (i in 1..4) {
            bar.selectedItemId = bar.menu.getItem(i).itemId
            waitForNewPage(titles[i])
            // The browse page's own tabs come from its page on the stand-in.
            if (i == 1) assertTrue(waitFor { texts().containsAll(listOf("Shows", "Movies")) })
        }
        // Back on another tab's root returns to the first tab; back there leaves the app.
        activity.onBackPressedDispatcher.onBackPressed()
        waitForNewPage("back")
        assertEquals(bar.menu.getItem(0).itemId, bar.selectedItemId)
        assertEquals(listOf("TabBarContainerFragment", "ExploreFragment", "SettingsFragment", "MemberHomeDeprecatedFragment", "TableListFragment"), pages)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
