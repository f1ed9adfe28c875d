package com.dravetec.microapp.table_list

import com.dravetec.microapp.R
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a title added to the watch list on its page reaches the backend and is listed on the
 * watch list page; removed there again, it leaves the backend's list and the page shows its empty state.
 */
class WatchListFromStartTest : ProgramStart() {

    @Test
    fun aTitleAddedOnItsPageIsListedUntilItIsRemoved() {
        val host = startProgram()
        host.openOverFirstTab("explore", "details/s100")
        assertTrue(waitFor { "Add to Watchlist" in texts() })
        // The show's episodes list is headed.
        assertTrue("${texts()}", waitFor { "Episodes" in texts() })
        click("Add to Watchlist")
        assertTrue(waitFor { "Remove from Watchlist" in texts() && "100" in server.data.watchList })

        // The first tab (home) is a table list too: the watch list page is told by its texts.
        fun watchListShows(vararg shown: String): Boolean {
            host.openOverFirstTab("table-list", "watchlist")
            return waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is TableListFragment && texts().containsAll(shown.toList()) }
        }
        assertTrue(watchListShows("Watchlist", "Harbor Lights"))

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { "Remove from Watchlist" in texts() })
        click("Remove from Watchlist")
        assertTrue(waitFor { "Add to Watchlist" in texts() && server.data.watchList.isEmpty() })
        assertTrue(watchListShows("Your watchlist is empty"))
        assertTrue("Harbor Lights" !in texts())
    }
}
