package com.dravetec.microapp.video_player.player

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.microapp.explore.ExploreFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Playing a title from the program's start: home tab, the title's page with its play button. */
class PlayTitleFromStartTest : ProgramStart() {

    @Test
    fun aTitleOpenedFromHomeShowsItsPage() {
        startProgram()
        assertTrue(waitFor { "Harbor Lights" in texts() })
        click("Harbor Lights")

        // The show's card opens its page on the explore screen.
        assertTrue(waitFor { fragment<ExploreFragment>() != null })
        val route = fragment<ExploreFragment>()!!.requireArguments().getSerializable("screen_navigation_key") as RouteModel
        assertEquals("details/s100", route.path)
        // Its info card offers to play the show.
        assertTrue(waitFor { "Play" in texts() })
    }

    private inline fun <reified T : Fragment> fragment(fm: FragmentManager = activity.supportFragmentManager): T? =
        fragment(fm, T::class.java)

    private fun <T : Fragment> fragment(fm: FragmentManager, type: Class<T>): T? =
        fm.fragments.firstNotNullOfOrNull { if (type.isInstance(it)) type.cast(it) else fragment(it.childFragmentManager, type) }
}
