/*
 * Opens a title in the player screen and checks that playback starts on the source the backend
 * answered for it. Set-up runs in a fixed order. First it fills the global Koin context with what
 * the screen reads: styling, analytics, casting visibility, focus tracking and feature flags. Then
 * it calls AmcnVideoPlayer.setupOnce. Last, it puts proxies for auth and concurrency monitoring
 * into VideoPlayerKoinContext. The test hosts VideoPlayerComponent in an activity and records the
 * current source URL on each Brightcove PLAY event. It pumps the main looper until one arrives or
 * 20 s pass.
 */
package com.dravetec.microapp.video_player.player

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.brightcove.player.event.EventType
import com.brightcove.player.view.BaseVideoView
import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.casting.CastingManager
import com.dravetec.core.ads.NoOpAdsPlayer
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.StandInApp
import com.dravetec.libraries.content_compiler.di.ContentCompilerDi
import com.dravetec.microapp.video_player.AmcnVideoPlayer
import com.dravetec.microapp.video_player.aps.APSManager
import com.dravetec.microapp.video_player.data.repository.ConcurrencyMonitoringRepository
import com.dravetec.microapp.video_player.di.VideoPlayerKoinContext
import com.dravetec.microapp.video_player.model.ScreenProtection
import com.dravetec.microapp.video_player.player.aps.APSKeys
import com.dravetec.microapp.video_player.player.ui.amc_plus.WelvaTorVideoPlayerUi
import com.dravetec.watchnext.WatchNextTvProvider
import com.dravetec.watchnext.model.WatchNextModel
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Opening a title in the player screen: its page and the playback service's answer come from the
 * backend stand-in, and the player is handed the answered source and started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideoPlayerComponentTest {
    /**
     * Robolectric's application context, shared by the Koin definitions and by every object built
     * in setUp.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Created anew in each setUp and closed in tearDown; its server's baseUrl builds the expected
     * playback URL.
     */
    private lateinit var app: StandInApp

    /** A signed-out viewer: no auth state, no session. */
    private val signedOut = Proxy.newProxyInstance(AuthRepository::class.java.classLoader, arrayOf(AuthRepository::class.java)) { _, method, _ ->
        when (method.returnType) {
            // Members returning Flow get an empty flow, so collectors finish without receiving any
            // auth state.
            Flow::class.java -> emptyFlow<Any>()
            // Members returning a primitive boolean must not get null: a proxy handler that
            // returns null for a primitive return type throws NullPointerException. They report
            // false instead.
            java.lang.Boolean.TYPE -> false
            else -> null
        }
    } as AuthRepository

    /** No Adobe concurrency monitoring: its source reads the app's config set-up, which this test leaves out. */
    private val noMonitoring = Proxy.newProxyInstance(ConcurrencyMonitoringRepository::class.java.classLoader, arrayOf(ConcurrencyMonitoringRepository::class.java)) { _, _, _ -> null } as ConcurrencyMonitoringRepository

    /**
     * Runs before each test, so every test gets its own app and a freshly loaded set of modules.
     */
    @Before
    fun setUp() {
        // The app comes first; config and Koin initialization below may read from it through
        // app.appConfig.
        app = StandInApp(context)
        ConfigsDi.initialize(context)
        ContentCompilerDi.initKoin(context)
        // loadKoinModules adds these definitions to the global Koin context, not to
        // VideoPlayerKoinContext.
        loadKoinModules(DataProvider.module)
        // Each call on this proxy returns null, so no style is ever supplied.
        val noStyles = Proxy.newProxyInstance(StyleProviderApi::class.java.classLoader, arrayOf(StyleProviderApi::class.java)) { _, _, _ -> null } as StyleProviderApi
        loadKoinModules(module {
            single<StyleProviderApi> { noStyles }
            // This StylingManager is a different instance from the one handed to setupOnce below,
            // built from the same app config.
            single { StylingManager(context, app.appConfig) }
            single<AnalyticsTracker> { ChainedAnalytics() }
            single { CastingVisibilityBus() }
            single { FocusStayDelayTracker() }
            // The flow emits FeatureFlags.default once and completes, so flag readers see only the
            // defaults.
            single<FeatureFlagRepository> { object : FeatureFlagRepository { override fun getFeatureFlags(): Flow<FeatureFlags> = flowOf(FeatureFlags.default) } }
        })
        // This instance is shared by setupOnce and the player UI wrapper, so both style from the
        // same object.
        val stylingManager = StylingManager(context, app.appConfig)
        // Screen protection is off, the ads player does nothing, and APS is built with an
        // APSKeys() that has no arguments.
        AmcnVideoPlayer.setupOnce(
            stylingManager = stylingManager,
            screenProtection = ScreenProtection(false),
            context = context,
            videoPlayerUiWrapper = WelvaTorVideoPlayerUi(stylingManager = stylingManager),
            castingManager = CastingManager(),
            watchNextTvProvider = object : WatchNextTvProvider {
                // Watch-next calls are accepted and ignored, so playing a title writes nothing to
                // the TV's watch-next row.
                override fun addToWatchNext(model: WatchNextModel) = Unit
                override fun removeFromWatchNext(id: String) = Unit
            },
            interactiveAdsManager = NoOpAdsPlayer(),
            apsManager = APSManager(context, APSKeys()),
        )
        // Runs after setupOnce. With allowOverride = true, a definition of the same type already
        // in VideoPlayerKoinContext is replaced instead of rejected. Each resolution returns the
        // same signed-out proxy and no-op monitoring proxy.
        VideoPlayerKoinContext.koin.loadModules(listOf(module { factory<AuthRepository> { signedOut }; factory { noMonitoring } }), allowOverride = true)
    }

    /**
     * Closes the app after each test, including failed ones.
     */
    @After
    fun tearDown() = app.close()

    @Test
    fun openingATitlePlaysThePlaybackServicesSource() {
        // setup() takes the activity through create, start and resume, so fragments can be
        // attached to it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The route path carries the title id e10011, which is also the file name in the expected
        // URL.
        val screen = VideoPlayerComponent.newInstance("Video-Player", RouteModel(routeBase = "video-player", path = "video-player/e10011"))
        // commitNow runs the transaction at once, so the fragment's view, and with it videoView,
        // exists on the next line.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commitNow()
        val view = activity.findViewById<BaseVideoView>(com.dravetec.microapp.video_player.R.id.videoView)
        val started = mutableListOf<String>()
        // Registered before the looper is pumped, so the first PLAY is not missed. Each PLAY
        // appends the URL the display holds at that moment.
        view.eventEmitter.on(EventType.PLAY) { started += view.videoDisplay.currentSource.url }

        // 20 s of wall-clock time. If no PLAY arrives by then, started stays empty and the
        // assertion below fails on an empty list.
        val deadline = System.currentTimeMillis() + 20_000
        while (started.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background work, such as network calls, time to post results to the
            // main looper. idle() then runs them.
            Thread.sleep(10)
        }

        // The expected list has exactly one entry. A second PLAY recorded before the loop exited,
        // or a different source URL, fails the test.
        assertEquals(listOf("${app.server.baseUrl}videos/e10011.mp4"), started)
        // Releases the video display so its player resources do not outlive the test.
        view.videoDisplay.release()
    }
}
