package com.dravetec.microapp.table_list

import android.view.View
import androidx.fragment.app.DialogFragment
import com.dravetec.components.ViewIds
import com.dravetec.components.card.mobile.PosterCardView
import com.dravetec.components.list_of_lists.mobile.ListOfLists
import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a title added to the watch list from its card's options on the home tab reaches the
 * backend and is listed on the watch list page; removed there from its card's options, it leaves the backend and the page,
 * which shows its empty state.
 */
class WatchListOptionsFromStartTest : ProgramStart() {

    @Test
    fun aTitleAddedFromItsCardsOptionsIsListedUntilItIsRemoved() {
        val host = startProgram()
        fun page() = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)
        // Taps the More button of the title's poster card, then the option [option] in the pop-up it opens.
        fun choose(option: String) {
            var card: PosterCardView? = null
            assertTrue(waitFor {
                val view = page()?.view ?: return@waitFor false
                card = find(view, PosterCardView::class.java) { "Harbor Lights" in texts(it) }
                // The home tab's poster cards are its second list: scrolled to, they are laid out.
                if (card == null) find(view, ListOfLists::class.java) { true }?.scrollToPosition(1)
                card != null
            })
            card!!.findViewById<View>(ViewIds.imageView).performClick()
            var popUp: View? = null
            assertTrue(option, waitFor {
                popUp = (host.childFragmentManager.findFragmentByTag("PopUpFragment") as? DialogFragment)?.dialog?.window?.decorView
                popUp != null && option in texts(popUp)
            })
            click(option, popUp!!)
        }

        choose("Add to Watchlist")
        assertTrue(waitFor { "100" in server.data.watchList })
        host.openOverFirstTab("table-list", "watchlist")
        assertTrue(waitFor { page() is TableListFragment && texts().containsAll(listOf("Watchlist", "Harbor Lights")) })
        choose("Remove from Watchlist")
        assertTrue(waitFor { server.data.watchList.isEmpty() && "Harbor Lights" !in texts() })
        // The emptied page shows its empty state without a reload.
        assertTrue("${texts()}", waitFor { "Your watchlist is empty" in texts() })
    }
}
