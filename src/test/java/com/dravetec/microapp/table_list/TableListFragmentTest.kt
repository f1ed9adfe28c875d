/*
 * Runs TableListFragment for a "table-list" route with content "shows" on a real content and
 * config setup, and checks its cards both in the view model and on screen. setUp loads the screen
 * kit Koin module, a WatchListUpdates single, and the config and content compiler setup, then
 * starts the table list's Koin with CoreProvider.get(). tearDown clears CategoryKoinContext.app so
 * no later test sees this test's Koin app. The test polls until the list's adapter has items, lays
 * the list out, then compares titles.
 */
package com.dravetec.microapp.table_list

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.list_of_lists.mobile.ListOfLists
import com.dravetec.components.screenKitModule
import com.dravetec.core.CoreProvider
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.category.di.CategoryKoinContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TableListFragmentTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var app: StandInApp

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = StandInApp(context)
        loadKoinModules(screenKitModule(context))
        loadKoinModules(module { single { WatchListUpdates() } })
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        TableListInitializer.startKoin(context, CoreProvider.get())
    }

    @After
    fun tearDown() {
        CategoryKoinContext.app = null
        app.close()
    }

    @Test
    fun tableListShowsTheCardsOfItsPage() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As the app's router opens a "table-list" route.
        val fragment = TableListFragment::class.java.newInstance().apply {
            arguments = bundleOf(
                "screen_navigation_key" to RouteModel("table-list", "shows", null, false),
                "is_modal" to false,
            )
        }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        val lists = fragment.requireView().findViewById<ListOfLists>(AppIds.LIST_OF_LISTS)
        val deadline = System.currentTimeMillis() + 20_000
        // A missing adapter counts as zero items; the loop ends at the first item or after 20 s,
        // and on timeout the asserts below fail.
        while ((lists.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Item views are created during layout, here at a fixed 1080 by 1920 pixels; without it
        // the text search below would find no card titles.
        lists.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY),
        )
        lists.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        val model = fragment.viewModel.listOfLists.value!!
        assertEquals(1, model.lists.size)
        // Each card model must be a MobileCardModel, else the cast throws; a card without a first
        // title maps to null.
        val titles = model.lists.single().cardModels.map { (it as MobileCardModel).cardTitle1?.text }
        assertTrue(titles.toString(), titles.containsAll(listOf("Harbor Lights")))
        // The cards are on screen: the list shows the titles of its cards.
        val shown = texts(lists)
        assertTrue(shown.toString(), shown.contains("Harbor Lights"))
    }

    /**
     * Collects text depth-first: a TextView, buttons included, gives its own text, a ViewGroup
     * gives its children's texts in child order, and any other view gives nothing; visibility is
     * not checked. For example, a layout holding TextView "A" and then a group with TextView "B"
     * gives ["A", "B"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
