package com.dravetec.microapp.navigation

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.dravetec.casting.CastingManager
import com.dravetec.components.bottom_navigation.BottomNavigationBar
import com.dravetec.components.notifications.NotificationHandler
import com.dravetec.components.notifications.NotificationObserverRegistry
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.downloads.NoOpDownloadManager
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.routing.DeepLinkHolder
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import io.reactivex.rxjava3.core.Completable
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.microapp.R
import com.dravetec.microapp.navigation.di.KoinScopeHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.emptyFlow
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
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigationHostFragmentTest {

    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    class PageFragment : Fragment()

    private lateinit var app: StandInApp
    private val opened = mutableListOf<Pair<String, String?>>()
    private val router = object : ScreenRouter() {
        override fun createFragment(screenName: String, contentUrl: String?): Fragment {
            opened += screenName to contentUrl
            return PageFragment()
        }
    }

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        app = StandInApp(context)
        CoreProvider.init(router, CoroutineScope(SupervisorJob() + Dispatchers.IO))
        loadKoinModules(module {
            single<AnalyticsTracker> { ChainedAnalytics() }
            single<NotificationHandler> { NotificationObserverRegistry() }
            single { DeepLinkHolder() }
            single { CastingVisibilityBus() }
            single { RoutingEventBus() }
            single { StylingManager(context, AppConfig()) }
            single<StyleProviderApi> {
                object : StyleProviderApi {
                    override fun loadStyles(region: String?, configUrl: String?) = Completable.complete()
                    override fun findTextStyle(style: String?) = null
                    override fun findShapeStyle(style: String?) = null
                    override fun findSpacingStyle(style: String) = null
                    override fun findColorStyle(style: String?) = null
                    override fun getComponentStyles(component: String) = null
                }
            }
        })
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        NavigationModule.initialize(CoreProvider.get(), CastingManager(), context, NoOpDownloadManager())
        // Signed out: the auth session never emits.
        val signedOut = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AuthRepository::class.java)) { _, _, _ -> emptyFlow<Nothing>() } as AuthRepository
        object : KoinScopeHolder {}.getKoin().loadModules(listOf(module { factory { GetAuthSessionUseCase(signedOut) } }), allowOverride = true)
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun showsTheConfiguredTabsAndOpensTheChosenOne() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        router.initFullScreenContainer(activity.supportFragmentManager, android.R.id.content)
        val host = NavigationHostFragment().apply {
            arguments = bundleOf("screen_navigation_key" to RouteModel(path = "navigation"))
        }
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()

        val bar = host.requireView().findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
        val deadline = System.currentTimeMillis() + 10_000
        while (opened.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val tabs = (0 until bar.menu.size()).map { bar.menu.getItem(it).contentDescription.toString() }
        assertEquals(listOf("Home", "Browse", "Explore", "Settings"), tabs)
        assertEquals("table-list" to "home", opened.last())
        assertTrue(host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is PageFragment)

        bar.selectedItemId = bar.menu.getItem(1).itemId
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("tab-bar-container" to "browse", opened.last())
    }
}
