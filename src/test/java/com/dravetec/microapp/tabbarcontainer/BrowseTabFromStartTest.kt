/*
 * Starts the program, opens tab 1 and waits until the navigation container holds a
 * TabBarContainerFragment whose tab bar has two tabs. Page fragments are read by the tags
 * ViewPager2's FragmentStateAdapter gives them. The first page must list the show titles; once the
 * second tab is selected, the pager must sit at 1 with the movie titles and no show title.
 */
package com.dravetec.microapp.tabbarcontainer

import androidx.viewpager2.widget.ViewPager2
import com.dravetec.components.tabBar.TabBar
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: the browse tab shows its pages, each tab's titles from the stand-in's catalogue. */
class BrowseTabFromStartTest : ProgramStart() {

    @Test
    fun eachBrowseTabShowsItsTitles() {
        val host = startProgram()
        host.openTab(1)
        var browse: TabBarContainerFragment? = null
        assertTrue(waitFor {
            browse = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? TabBarContainerFragment
            browse?.view?.findViewById<TabBar>(AppIds.TAB_TEXT_TAB_BAR)?.tabCount == 2
        })
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default is the
        // position, so "f1" is the second page.
        fun pageTexts(position: Int) = texts(browse!!.childFragmentManager.findFragmentByTag("f$position")?.view)
        val shows = listOf("Harbor Lights", "The Long Road", "Night Shift", "Kitchen Rivals")
        assertTrue("${pageTexts(0)}", waitFor { pageTexts(0).containsAll(shows) })

        browse!!.requireView().findViewById<TabBar>(AppIds.TAB_TEXT_TAB_BAR).getTabAt(1)!!.select()
        val movies = listOf("Silent Orbit", "Dust and Gold", "The Baker's Secret", "Cold Harbor")
        assertTrue("${pageTexts(1)}", waitFor { pageTexts(1).containsAll(movies) })
        assertTrue(browse!!.requireView().findViewById<ViewPager2>(AppIds.TAB_TEXT_PAGER).currentItem == 1)
        assertTrue(pageTexts(1).none { it in shows })
    }
}
