package com.dravetec.microapp.navigation

import com.dravetec.components.bottom_navigation.BottomNavigationBar
import com.dravetec.microapp.AppIds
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
        val bar = host.requireView().findViewById<BottomNavigationBar>(AppIds.bottomNavigationBar)
        assertTrue(waitFor { bar.menu.size() == 4 })
        val titles = (0 until bar.menu.size()).map { bar.menu.getItem(it).contentDescription.toString() }
        assertEquals(listOf("Home", "Browse", "Explore", "Settings"), titles)
        val pages = mutableListOf<String>()
        var page = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)
        for (i in listOf(1, 2, 3, 0)) {
            val before = page
            bar.selectedItemId = bar.menu.getItem(i).itemId
            assertTrue(titles[i], waitFor {
                page = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)
                page !== before && page?.isResumed == true
            })
            pages += page!!::class.simpleName!!
            // The browse page's own tabs come from its page on the stand-in.
            if (i == 1) assertTrue(waitFor { texts().containsAll(listOf("Shows", "Movies")) })
        }
        assertEquals(listOf("TabBarContainerFragment", "ExploreFragment", "SettingsFragment", "TableListFragment"), pages)
    }
}
