/*
 * Shows a NetworkDetailFragment in a bare activity, without the program's start path. Every piece
 * the page reads is wired by hand: CoreProvider with a router that returns empty fragments, the
 * screen-kit and data Koin modules, the config and content-compiler setups, and
 * NetworkDetailInitializer. The test waits up to 20 s for a paged list starting with three Western
 * titles. It then checks the tab count and the description, rail and genre texts. StandInApp is
 * created before each test and closed after it.
 */
package com.dravetec.microapp.network_detail

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.tabBar.TabBar
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.routing.FragmentRouter
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.microapp.AppIds
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import com.dravetec.components.screenKitModule
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h2000dp")
class NetworkDetailFragmentTest {

    /**
     * The theme has to be in place before views are inflated, and the page's Material components
     * need a MaterialComponents theme.
     */
    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    private lateinit var app: StandInApp
    /**
     * The router is both a ScreenRouter and a FragmentRouter, and any screen asked of it becomes
     * an empty Fragment, so navigation from the page opens nothing real.
     */
    private val router = object : ScreenRouter(), FragmentRouter {
        override fun createFragment(screenName: String, contentUrl: String?): Fragment = Fragment()
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = StandInApp(context)
        // This must run before the initializer on the last line, which reads
        // CoreProvider.stylingManager. Under the SupervisorJob, a failing child coroutine does not
        // cancel its siblings.
        CoreProvider.init(router, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        loadKoinModules(screenKitModule(context))
        // The data definitions the application loads into its Koin.
        loadKoinModules(DataProvider.module)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        NetworkDetailInitializer.initialize(CoreProvider.stylingManager)
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun networkPageShowsItsTabsAndPagesTheFirstTabsGenreList() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // As AppRouter opens it: the table-list screen with the "network-details" order.
        val page = NetworkDetailFragment().apply {
            arguments = bundleOf("screen_navigation_key" to RouteModel("network-details", "networks/welvator"))
        }
        // commitNow attaches the page synchronously, so page.view exists before the loop below
        // reads it.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, page).commitNow()

        // The genre list pages in the titles of its first genre (Western): the catalogue's, then the library's.
        val western = listOf("The Long Road", "Dust and Gold", "Frontier Classic 1")
        // The wait is bounded by 20 s of wall time. Each round runs the main looper's queued work,
        // then sleeps 20 ms so work on Dispatchers.IO can progress. The final assertion repeats
        // the loop's check, so a timeout fails there.
        val deadline = System.currentTimeMillis() + 20_000
        while (pagedTitles(page.view).none { it.take(3) == western } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val tabBar = page.requireView().findViewById<TabBar>(AppIds.COORDINATOR_TAB_BAR)
        assertEquals(2, tabBar.tabCount)
        val shown = texts(page.view)
        assertTrue(shown.toString(), "Drama, westerns and thrillers from the WelvaTor network." in shown)
        assertTrue(shown.toString(), "All Shows" in shown)
        assertTrue(shown.toString(), "Harbor Lights" in shown)
        assertTrue(shown.toString(), "By Genre" in shown)
        assertTrue(pagedTitles(page.view).toString(), pagedTitles(page.view).any { it.take(3) == western })
    }

    /** The titles of the cards each paged list of the page holds. */
    private fun pagedTitles(view: View?): List<List<String?>> = when (view) {
        is RecyclerView -> listOfNotNull((view.adapter as? PagingDataAdapter<*, *>)?.snapshot()?.items?.map { (it as? MobileCardModel)?.cardTitle1?.text }) +
            (0 until view.childCount).flatMap { pagedTitles(view.getChildAt(it)) }
        is ViewGroup -> (0 until view.childCount).flatMap { pagedTitles(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Gathers the text of every TextView under view depth-first, in child order; null or other
     * leaf views add nothing.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
