/*
 * Opens the explore tab (index 2) of the running program and waits for its two-tab bar. It checks
 * that the first page lists the four shows under All Shows, and that the second lists the four
 * movies with none of the shows. Native graphics mode makes the closing draw of the whole window
 * use real rendering.
 */
package com.dravetec.microapp.explore

import android.graphics.Bitmap
import android.graphics.Canvas
import com.dravetec.components.tabBar.TabBar
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * From the program's start: the explore tab's pager shows each tab's page, the lists its tab calls back for, headed by their
 * titles; its window, the blur over the pages shown, draws.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExplorePagesFromStartTest : ProgramStart() {

    @Test
    fun eachExploreTabShowsItsPage() {
        val host = startProgram()
        host.openTab(2)
        var explore: ExploreFragment? = null
        // explore is assigned inside the wait, so the lines after it use the last fragment found.
        assertTrue(waitFor {
            explore = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? ExploreFragment
            explore?.view?.findViewById<TabBar>(AppIds.tabBar)?.tabCount == 2
        })
        // Each pager page is a child fragment tagged "f" and its position. A page not yet created
        // gives a null view and so no texts.
        fun pageTexts(position: Int) = texts(explore!!.childFragmentManager.findFragmentByTag("f$position")?.view)
        val shows = listOf("Harbor Lights", "The Long Road", "Night Shift", "Kitchen Rivals")
        assertTrue("${pageTexts(0)}", waitFor { pageTexts(0).containsAll(shows) })
        assertTrue("${pageTexts(0)}", "All Shows" in pageTexts(0))

        explore!!.requireView().findViewById<TabBar>(AppIds.tabBar).getTabAt(1)!!.select()
        val movies = listOf("Silent Orbit", "Dust and Gold", "The Baker's Secret", "Cold Harbor")
        assertTrue("${pageTexts(1)}", waitFor { pageTexts(1).containsAll(movies) })
        // Selecting tab 1 alone must swap the content: no show title may remain on the movies
        // page.
        assertTrue(pageTexts(1).none { it in shows })
        val window = activity.window.decorView
        // Draws the full window into an ARGB_8888 bitmap of its size. The step passes as long as
        // drawing throws nothing.
        window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
    }
}
