/*
 * Serves app-wide objects to feature modules from one place. Most come from the app's Koin through
 * get() on every access, while the screen router and application scope are kept from init. Each
 * object is offered under several names, all forwarding to one property or function, so both
 * Kotlin and Java callers find their form. init must run before the router or scope is read, and
 * Koin must be started before any get-backed member is used. The coroutine context and core
 * utilities need neither.
 */
package com.dravetec.core

import android.content.Context
import com.dravetec.core.alexa.event_bus.DeeplinkEventBus
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.auth.event_bus.AuthEventBus
import com.dravetec.core.auth.event_bus.AuthEventBusSubject
import com.dravetec.core.auth.event_bus.AuthStateEventBus
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.environment.StorageInfo
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.routing.DeepLinkHolder
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.event_bus.EventBus
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.routing.event_bus.RoutingEventEmitter
import com.dravetec.core.routing.event_bus.RoutingEventReceiver
import com.dravetec.core.utils.AdvertisingIdProvider
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.CoreUtils
import com.dravetec.core.watchlist.WatchListUpdates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.coroutines.CoroutineContext

/**
 * Hands the feature modules, which run their own Koin, the app-wide instances: those the app's Koin defines,
 * and the screen router and application scope the Application passes to init before Koin starts. Reached as
 * CoreProvider, CoreComponents and CoreProvider.CoreComponents, with x, x(), getX() and provideX() forms.
 */
object CoreProvider : KoinComponent {
    /**
     * Null until init runs.
     */
    private var router: ScreenRouter? = null
    private var scope: CoroutineScope? = null

    /**
     * May be called again; each call replaces both stored values.
     */
    fun init(screenRouter: ScreenRouter, applicationScope: CoroutineScope) {
        router = screenRouter
        scope = applicationScope
    }

    /**
     * Returns this object, so CoreProvider.CoreComponents.x works. The JvmName keeps its getter
     * from clashing with getCoreComponents.
     */
    val CoreComponents: CoreProvider @JvmName("coreComponentsProperty") get() = this
    fun getCoreComponents(): CoreProvider = this

    /**
     * Throws NullPointerException if init has not run. The JvmName avoids a clash with
     * getScreenRouter.
     */
    val screenRouter: ScreenRouter @JvmName("screenRouterProperty") get() = router!!
    fun screenRouter(): ScreenRouter = screenRouter
    fun getScreenRouter(): ScreenRouter = screenRouter
    fun provideScreenRouter(): ScreenRouter = screenRouter
    fun router(): ScreenRouter = screenRouter

    /**
     * Same rule as the router. applicationScope and dispatcherProvider both return this scope.
     */
    val coroutineScope: CoroutineScope @JvmName("coroutineScopeProperty") get() = scope!!
    val applicationScope: CoroutineScope get() = coroutineScope
    val dispatcherProvider: CoroutineScope get() = coroutineScope
    fun getCoroutineScope(): CoroutineScope = coroutineScope
    fun provideCoroutineScope(): CoroutineScope = coroutineScope

    /**
     * Always Dispatchers.IO, independent of init and of the application scope.
     */
    val coroutineContext: CoroutineContext @JvmName("coroutineContextProperty") get() = Dispatchers.IO
    val dispatcherContext: CoroutineContext get() = coroutineContext
    fun coroutineContext(): CoroutineContext = coroutineContext
    fun getCoroutineContext(): CoroutineContext = coroutineContext
    fun getBackgroundDispatcher(): CoroutineContext = coroutineContext

    /**
     * Asks Koin again on each read. Whether callers share one instance depends on how the app's
     * Koin defines AppConfig.
     */
    val appConfig: AppConfig @JvmName("appConfigProperty") get() = get()
    fun appConfig(): AppConfig = appConfig
    fun getAppConfig(): AppConfig = appConfig
    fun provideAppConfig(): AppConfig = appConfig
    fun getConfigProvider(): AppConfig = appConfig
    val configStore: AppConfig get() = appConfig

    val localAppConfig: LocalAppConfig @JvmName("localAppConfigProperty") get() = get()
    fun localAppConfig(): LocalAppConfig = localAppConfig
    fun getLocalAppConfig(): LocalAppConfig = localAppConfig
    fun provideLocalAppConfig(): LocalAppConfig = localAppConfig

    val amcnResources: AmcnResources @JvmName("amcnResourcesProperty") get() = get()
    /**
     * A second name for the same AmcnResources. The JvmNames keep both getters apart from
     * getAmcnResources and getResources.
     */
    val resources: AmcnResources @JvmName("resourcesProperty") get() = amcnResources
    fun amcnResources(): AmcnResources = amcnResources
    fun getAmcnResources(): AmcnResources = amcnResources
    fun provideAmcnResources(): AmcnResources = amcnResources
    fun getResources(): AmcnResources = amcnResources
    fun provideResources(): AmcnResources = amcnResources

    val analyticsTracker: AnalyticsTracker @JvmName("analyticsTrackerProperty") get() = get()
    fun analyticsTracker(): AnalyticsTracker = analyticsTracker
    fun getAnalyticsTracker(): AnalyticsTracker = analyticsTracker
    fun provideAnalyticsTracker(): AnalyticsTracker = analyticsTracker
    fun provideAnalyticsManager(): AnalyticsTracker = analyticsTracker

    val networkClient: NetworkClient @JvmName("networkClientProperty") get() = get()
    fun networkClient(): NetworkClient = networkClient
    fun getNetworkClient(): NetworkClient = networkClient
    fun provideNetworkClient(): NetworkClient = networkClient
    /**
     * Reached through the network client, so it also needs Koin.
     */
    val okHttpClient: OkHttpClient get() = networkClient.okHttpClient

    val routingEventBus: RoutingEventBus get() = get()
    fun routingEventBus(): RoutingEventBus = routingEventBus
    fun provideRoutingEventBus(): RoutingEventBus = routingEventBus
    /**
     * The same bus is handed out as EventBus, emitter and receiver.
     */
    fun getEventBus(): EventBus = routingEventBus
    fun routingEventEmitter(): RoutingEventEmitter = routingEventBus
    fun routingEventReceiver(): RoutingEventReceiver = routingEventBus

    /**
     * AppUtils is returned directly, not through Koin.
     */
    fun coreUtils(): CoreUtils = AppUtils
    fun provideCoreUtils(): CoreUtils = coreUtils()
    fun provideUtils(): CoreUtils = coreUtils()

    val analyticsEventBus: AnalyticsEventBus get() = get()
    fun analyticsEventBus(): AnalyticsEventBus = analyticsEventBus
    fun provideAnalyticsEventBus(): AnalyticsEventBus = analyticsEventBus

    val castingVisibilityBus: CastingVisibilityBus @JvmName("castingVisibilityBusProperty") get() = get()
    fun getCastingVisibilityBus(): CastingVisibilityBus = castingVisibilityBus

    val stylingManager: StylingManager get() = get()

    fun authEventBus(): AuthEventBus = get()
    fun getAuthEventBus(): AuthEventBus = authEventBus()
    fun provideAuthEventBus(): AuthEventBus = authEventBus()

    fun authEventBusSubject(): AuthEventBusSubject = get()

    /**
     * A separate Koin lookup, typed as AuthStateEventBus, from authEventBus.
     */
    fun provideAuthEventBusObserver(): AuthStateEventBus = get()

    fun deepLinkHolder(): DeepLinkHolder = get()
    fun getDeepLinkHolder(): DeepLinkHolder = deepLinkHolder()

    fun openCommandEventBus(): OpenCommandEventBus = get()
    fun getOpenCommandEventBus(): OpenCommandEventBus = openCommandEventBus()
    fun provideEventBus(): OpenCommandEventBus = openCommandEventBus()

    fun showPopUpEventBus(): ShowPopUpEventBus = get()
    fun provideShowPopUpEventBus(): ShowPopUpEventBus = showPopUpEventBus()

    fun storageInfo(): StorageInfo = get()
    fun provideStorageInfo(): StorageInfo = storageInfo()

    fun watchListUpdates(): WatchListUpdates = get()

    fun featureFlags(): FeatureFlagRepository = get()
    fun getFeatureFlags(): FeatureFlagRepository = featureFlags()

    fun advertisingIdProvider(): AdvertisingIdProvider = get()

    fun deeplinkEventBus(): DeeplinkEventBus = get()

    /**
     * The texts as a stream of the app's current AmcnResources.
     */
    fun localizationProvider(): LocalizationProvider = LocalizationProvider { flowOf(amcnResources) }
    /**
     * Each call builds a new provider. amcnResources is read when the provider's function runs,
     * not when the provider is made, and the flow emits that one value and then completes.
     */
    fun getLocalizationProvider(): LocalizationProvider = localizationProvider()
    fun localization(): LocalizationProvider = localizationProvider()

    /** Sizes the screens share, in px: the tab bar is a standard 48dp tab row. */
    class Dimensions(val tabBarHeight: Int)

    /**
     * Recomputed on each read from the Koin-supplied Context as 48 times the density, truncated:
     * density 2.625 gives 126px.
     */
    val dimensions: Dimensions
        @JvmName("dimensionsProperty") get() = Dimensions((48 * get<Context>().resources.displayMetrics.density).toInt())
}

typealias CoreComponents = CoreProvider
