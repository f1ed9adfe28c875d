package com.welvator.mobile

import android.view.View
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.table_list.TableListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The program's start: WelvaTorApplication, MainActivity and the splash, with the backend stand-in on the port the config names. */
class AppStartTest : ProgramStart() {

    @Test
    fun theSplashLoadsTheConfigThenTheNavigationOpensTheFirstTab() {
        val host = startProgram()
        assertTrue(activity.config != null)
        // The config's first tab is the home table list.
        assertTrue(waitFor { host.childFragmentManager.fragments.isNotEmpty() })
        assertTrue(host.childFragmentManager.fragments.single() is TableListFragment)
        // Its lists come from the stand-in's catalogue; the bottom bar shows over a tab's page.
        assertTrue(waitFor { "Harbor Lights" in texts() })
        assertEquals(View.VISIBLE, host.requireView().findViewById<View>(AppIds.bottomNavigationBar).visibility)
    }
}
