package com.dravetec.microapp.network_detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dravetec.components.card.mobile.CircleCardView
import com.dravetec.components.image.Image
import com.dravetec.components.list_of_lists.mobile.ListOfLists
import com.dravetec.components.tabBar.TabBar
import com.dravetec.components.text.Text
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: the home tab's titled rails; its network card opens the network's page, with its tabs and the
 * first tab's titles; its genre list, with its badge, pages through the genre's titles (a page of 90 first, the rest once scrolled to its end).
 */
class NetworkPageFromStartTest : ProgramStart() {

    @Test
    fun theNetworkCardOpensTheNetworkPage() {
        val host = startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        // The home rails show their titles, and a card's title lies under its image.
        assertTrue("${texts()}", "Featured" in texts())
        val lists = find(host.requireView(), ListOfLists::class.java) { true }!!
        val title = find(lists, Text::class.java) { it.text == "Harbor Lights" }!!
        assertTrue(title.top >= find(title.parent as View, Image::class.java) { it.isShown }!!.bottom)
        // The networks rail is the home page's last.
        lists.scrollToPosition(lists.adapter!!.itemCount - 1)
        assertTrue(waitFor { find(lists, CircleCardView::class.java) { it.isShown } != null })
        assertTrue("${texts()}", "Networks" in texts())
        find(lists, CircleCardView::class.java) { it.isShown }!!.performClick()

        var page: NetworkDetailFragment? = null
        assertTrue(waitFor {
            page = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? NetworkDetailFragment
            page?.view != null
        })
        val shown = listOf("Drama, westerns and thrillers from the WelvaTor network.", "All Shows", "Harbor Lights", "Night Shift")
        assertTrue("${texts(page!!.view)}", waitFor { texts(page!!.view).containsAll(shown) })
        assertTrue(page!!.requireView().findViewById<TabBar>(AppIds.COORDINATOR_TAB_BAR).tabCount == 2)

        // The genre list shows the genres' badge, and (Western) pages in its titles: 90 at first, the rest once scrolled to its end.
        val tabLists = find(page!!.requireView(), ListOfLists::class.java) { it.isShown }!!
        tabLists.scrollToPosition(tabLists.adapter!!.itemCount - 1)
        assertTrue("${texts(page!!.view)}", waitFor { "Updated Weekly" in texts(page!!.view) })
        fun genre() = find(tabLists, RecyclerView::class.java) { (it.adapter?.itemCount ?: 0) >= 90 }
        assertTrue(waitFor { genre()?.adapter?.itemCount == 90 })
        genre()!!.scrollToPosition(89)
        assertTrue("${genre()!!.adapter!!.itemCount}", waitFor { genre()!!.adapter!!.itemCount == 102 })
    }
}
