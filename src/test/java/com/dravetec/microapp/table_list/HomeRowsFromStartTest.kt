package com.dravetec.microapp.table_list

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dravetec.components.ViewIds
import com.dravetec.components.card.mobile.ImageCardView
import com.dravetec.components.card.mobile.LiveChannelMobileCard
import com.dravetec.components.card.mobile.PosterCardView
import com.dravetec.components.list_of_lists.mobile.ListOfLists
import com.dravetec.libraries.epg.data.repository.EpgRepository
import com.dravetec.libraries.epg.di.EpgDi
import com.google.gson.JsonObject
import com.welvator.mobile.ProgramStart
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * From the program's start: the home tab's continue watching row shows the title watched part way (the stand-in's
 * bookmark), its Movies row its badge, its On Now row the live channel's card with the program the guide has on now,
 * and a show card's Share option opens the system share sheet with the title's link. On a phone's height (640 dp): under Robolectric's
 * default 470 the list, between the top bar, the network badge and the bottom bar, is lower than the Shows row.
 */
@Config(qualifiers = "h640dp")
class HomeRowsFromStartTest : ProgramStart() {

    @Test
    fun homeShowsContinueWatchingTheLiveProgramAndShares() {
        // Cold Harbor, watched for 10 of its 100 minutes before this start.
        server.data.bookmarks["40"] = JsonObject().apply {
            addProperty("id", "40"); addProperty("position", 600_000L); addProperty("duration", 6_000_000L); addProperty("updatedAt", 1L)
        }
        val host = startProgram()
        // The guide the program's sync fetches from the stand-in once the config is there.
        assertTrue(waitFor { runBlocking { EpgDi.instance.get().koin.get<EpgRepository>().getCurrentProgram("welvator-live".hashCode().toLong()) } != null })
        assertTrue(waitFor { "Harbor Lights" in texts() })
        val lists = find(host.requireView(), ListOfLists::class.java) { true }!!
        fun <T : View> card(type: Class<T>, position: Int, match: (T) -> Boolean): T? {
            lists.scrollToPosition(position)
            return find(lists, type) { it.isShown && match(it) }
        }
        assertTrue(waitFor { card(ImageCardView::class.java, 0) { "Cold Harbor" in texts(it) } != null })

        // The live card shows the show the guide has on now; the Movies row above it shows its badge.
        assertTrue(waitFor { card(LiveChannelMobileCard::class.java, 4) { texts(it).any { title -> title in listOf("Harbor Lights", "Night Shift") } } != null })
        assertTrue(waitFor { "New This Month" in texts(lists) })

        var show: PosterCardView? = null
        assertTrue("${texts(lists)}", waitFor { card(PosterCardView::class.java, 2) { "Harbor Lights" in texts(it) }?.also { show = it } != null })
        show!!.findViewById<View>(ViewIds.imageView).performClick()
        var popUp: View? = null
        assertTrue(waitFor {
            popUp = (host.childFragmentManager.findFragmentByTag("PopUpFragment") as? DialogFragment)?.dialog?.window?.decorView
            popUp != null && "Share" in texts(popUp)
        })
        click("Share", popUp!!)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals("welvator://app/details/s100", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
