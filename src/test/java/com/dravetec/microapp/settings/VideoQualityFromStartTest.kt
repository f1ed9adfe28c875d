/*
 * Goes through settings, Downloads and Video quality, checks that Standard is the only marked
 * quality, picks Higher and sees the mark move. After going back and reopening the list, Higher
 * must still be the only marked card, so the choice outlives the screen that made it.
 */
package com.dravetec.microapp.settings

import android.view.View
import com.dravetec.components.card.mobile.TextCardView
import com.dravetec.components.icon.Icon
import com.dravetec.microapp.R
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.welvator.mobile.ProgramStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** From the program's start: settings, downloads, video quality: the quality chosen is the one marked when the list opens again. */
class VideoQualityFromStartTest : ProgramStart() {

    @Test
    fun theChosenQualityIsKept() {
        val host = startProgram()
        host.openTab(3)
        assertTrue(waitFor { "Downloads" in texts() })
        click("Downloads")
        assertTrue(waitFor { "Video quality" in texts() })
        click("Video quality")
        assertTrue(waitFor { marked(host) == listOf("Standard") })
        click("Higher")
        assertTrue(waitFor { marked(host) == listOf("Higher") })

        activity.onBackPressedDispatcher.onBackPressed()
        // Waits until the quality list has left the screen, so the next marked() reads a freshly
        // opened list.
        assertTrue(waitFor { "Higher" !in texts() })
        click("Video quality")
        assertTrue(waitFor { "Higher" in texts() })
        assertEquals(listOf("Higher"), marked(host))
    }

    /** The titles of the quality cards that show their selection mark. */
    private fun marked(host: NavigationHostFragment): List<String> {
        val screen = host.childFragmentManager.findFragmentById(R.id.navigation_host_container) as? SelectableSettingsFragment
        val cards = mutableListOf<TextCardView>()
        // The predicate only collects each TextCardView it is given and returns false, so none is
        // taken as the match.
        screen?.view?.let { find(it, TextCardView::class.java) { card -> cards += card; false } }
        // A card counts as marked when its first Icon is VISIBLE. Its title is its first text, so
        // a card with no text makes first() throw.
        return cards.filter { find(it, Icon::class.java) { true }?.visibility == View.VISIBLE }.map { texts(it).first() }
    }
}
