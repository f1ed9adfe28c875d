package com.dravetec.microapp.explore

import android.view.View
import android.view.ViewGroup
import com.dravetec.components.search.SearchComponent
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: on the explore tab, a typed word lists the stand-in's matching titles over the pager;
 * the results are headed by their count; a word nothing matches says so (the suggested titles after it notwithstanding);
 * the clear button empties the query, which hides the results and shows the explore tabs again.
 */
class SearchFromStartTest : ProgramStart() {

    @Test
    fun aTypedWordListsTheMatchingTitles() {
        val host = startProgram()
        host.openTab(2)
        var explore: ExploreFragment? = null
        assertTrue(waitFor {
            explore = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? ExploreFragment
            texts(explore?.view).containsAll(listOf("Shows", "Movies"))
        })
        // The screen's own views (its pages hold lists of their own).
        val root = explore!!.requireView() as ViewGroup
        fun child(id: Int) = (0 until root.childCount).map(root::getChildAt).first { it.id == id }
        val search = child(AppIds.searchComponent) as SearchComponent
        val results = child(AppIds.listOfLists)
        val pager = child(AppIds.viewPager)
        assertTrue(search.visibility == View.VISIBLE)

        search.setText("Harbor")
        assertTrue("${texts(results)}", waitFor { texts(results).containsAll(listOf("Harbor Lights", "Cold Harbor")) })
        assertFalse(texts(results).contains("Night Shift"))
        assertTrue("${texts(results)}", texts(results).any { Regex("\\d+ matches found for 'Harbor'").matches(it) })
        assertTrue(pager.visibility != View.VISIBLE)
        val noMatches = child(AppIds.subtitleText)
        assertTrue(noMatches.visibility != View.VISIBLE)

        search.setText("qqzzx")
        assertTrue(waitFor { noMatches.visibility == View.VISIBLE && texts(noMatches).isNotEmpty() })

        // The clear button empties the field.
        child(AppIds.ctaButton).performClick()
        assertTrue(waitFor { search.text.isNullOrEmpty() && results.visibility == View.GONE && pager.visibility == View.VISIBLE })
        assertTrue(texts().containsAll(listOf("Shows", "Movies")))
    }
}
