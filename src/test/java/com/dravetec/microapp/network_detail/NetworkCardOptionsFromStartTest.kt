/*
 * Opens the network page from the home page's networks rail: it scrolls the home ListOfLists to
 * its last row, clicks the first shown CircleCardView, and waits for a NetworkDetailFragment
 * holding a PosterCardView with "Harbor Lights". Clicking that card's image view opens the page's
 * pop-up, and picking Add to Watchlist must put id 100 into the server's watch list.
 */
package com.dravetec.microapp.network_detail

import android.view.View
import androidx.fragment.app.DialogFragment
import com.dravetec.components.ViewIds
import com.dravetec.components.card.mobile.CircleCardView
import com.dravetec.components.card.mobile.PosterCardView
import com.dravetec.components.list_of_lists.mobile.ListOfLists
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: a card's More on the network page opens its options, and Add to Watchlist adds its title. */
class NetworkCardOptionsFromStartTest : ProgramStart() {

    @Test
    fun aNetworkPageCardsOptionAddsItsTitleToTheWatchList() {
        val host = startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        val lists = find(host.requireView(), ListOfLists::class.java) { true }!!
        lists.scrollToPosition(lists.adapter!!.itemCount - 1)
        assertTrue(waitFor { find(lists, CircleCardView::class.java) { it.isShown } != null })
        find(lists, CircleCardView::class.java) { it.isShown }!!.performClick()

        var page: NetworkDetailFragment? = null
        var card: PosterCardView? = null
        // page and card are reassigned on every check, so when the wait ends they hold the
        // fragment and card that made it true.
        assertTrue(waitFor {
            page = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? NetworkDetailFragment
            card = page?.view?.let { view -> find(view, PosterCardView::class.java) { "Harbor Lights" in texts(it) } }
            card != null
        })
        card!!.findViewById<View>(ViewIds.imageView).performClick()
        var popUp: View? = null
        assertTrue(waitFor {
            // The pop-up is a DialogFragment in the network page's own childFragmentManager, so it
            // is looked up there by its tag. Its texts are read from the dialog window's decor
            // view, because the dialog is not part of the page's view tree.
            popUp = (page!!.childFragmentManager.findFragmentByTag("PopUpFragment") as? DialogFragment)?.dialog?.window?.decorView
            popUp != null && "Add to Watchlist" in texts(popUp)
        })
        click("Add to Watchlist", popUp!!)
        assertTrue(waitFor { "100" in server.data.watchList })
    }
}
