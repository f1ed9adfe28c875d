package com.dravetec.microapp.table_list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.dravetec.components.ViewIds
import com.dravetec.components.card.mobile.PosterCardView
import com.dravetec.components.list_of_lists.mobile.ListOfLists
import com.dravetec.microapp.R
import com.welvator.mobile.MainActivity
import com.welvator.mobile.ProgramStart
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a title's card options, open on the home tab, close when the activity is recreated, as
 * the pop-up restored with it would hand a pick to nobody.
 */
class CardOptionsRecreatedFromStartTest : ProgramStart() {

    @Test
    fun cardOptionsCloseWhenTheActivityIsRecreated() {
        val host = startProgram()
        fun popUp(fragment: Fragment?) = fragment?.childFragmentManager?.findFragmentByTag("PopUpFragment") as? DialogFragment
        var card: PosterCardView? = null
        assertTrue(waitFor {
            val view = host.childFragmentManager.findFragmentById(R.id.navigation_host_container)?.view ?: return@waitFor false
            card = find(view, PosterCardView::class.java) { "Harbor Lights" in texts(it) }
            if (card == null) find(view, ListOfLists::class.java) { true }?.scrollToPosition(1)
            card != null
        })
        card!!.findViewById<View>(ViewIds.imageView).performClick()
        assertTrue(waitFor { popUp(host)?.dialog?.window?.decorView?.let { "Add to Watchlist" in texts(it) } == true })

        // Recreated from its saved state, as after a theme or language change.
        val state = Bundle()
        controller.pause().saveInstanceState(state).stop().destroy()
        controller = Robolectric.buildActivity(MainActivity::class.java).create(state).start().restoreInstanceState(state)
            .postCreate(state).resume().visible()
        activity = controller.get()
        waitFor(5) { false }
        assertTrue(screen() != null && popUp(screen()) == null)
    }
}
