/*
 * Runs TabBarContainerFragment for the route "browse" on a real content and config setup, with a
 * router that records each page it is asked for. setUp builds the StandInApp, hands the router to
 * CoreProvider, and loads the screen kit, config and content compiler Koin modules. It then
 * initialises the tab bar container with CoreProvider.get(), so that last call must come after
 * CoreProvider.init. The test waits until two pages exist, then checks the tab count, the pages'
 * order and that selecting the second tab moves the pager.
 */
package com.dravetec.microapp.tabbarcontainer

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.dravetec.base.utils.FocusStayDelayTracker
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
import io.reactivex.rxjava3.core.Completable
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.microapp.AppIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import com.dravetec.components.screenKitModule
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TabBarContainerFragmentTest {

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so that views created from then on inflate
            // with it, including Material widgets that need a MaterialComponents theme.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    class PageFragment : Fragment()

    private lateinit var app: StandInApp
    /**
     * Entries are appended in call order and never deduplicated: a page created twice makes the
     * list longer and fails the exact comparison below.
     */
    private val pages = mutableListOf<Pair<String, String?>>()
    private val router = object : ScreenRouter(), FragmentRouter {
        override fun createFragment(screenName: String, contentUrl: String?): Fragment {
            pages += screenName to contentUrl
            return PageFragment()
        }
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = StandInApp(context)
        CoreProvider.init(router, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        loadKoinModules(screenKitModule(context))
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        TabBarContainerInitializer.initialize(CoreProvider.get())
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun eachTabShowsItsOwnPage() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val container = TabBarContainerFragment().apply {
            arguments = bundleOf("screen_navigation_key" to RouteModel(path = "browse"))
        }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, container).commitNow()
        // Idling runs queued main-thread work, and the short sleep lets the IO-dispatcher loading
        // move on. The loop stops at two pages or after 10 s, and a timeout shows up as failed
        // assertions rather than a hang.
        val deadline = System.currentTimeMillis() + 10_000
        while (pages.size < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val tabBar = container.requireView().findViewById<TabBar>(AppIds.TAB_TEXT_TAB_BAR)
        val pager = container.requireView().findViewById<ViewPager2>(AppIds.TAB_TEXT_PAGER)

        assertEquals(2, tabBar.tabCount)
        // Tab 0 maps to the "shows" content and tab 1 to "movies", both as "table-list" screens.
        assertEquals(listOf("table-list" to "shows", "table-list" to "movies"), pages)
        assertEquals(0, pager.currentItem)

        tabBar.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, pager.currentItem)
    }
}
