/*
 * Builds the app's Koin dependency graph. AppKoinModule is a Module-to-Unit function whose invoke
 * registers one definition per service type on the Module it is given. Most definitions are
 * private objects of type (Scope, ParametersHolder) -> T, which is the same type as a Koin
 * definition lambda with receiver; the last part of invoke uses inline lambdas instead. A single
 * keeps one instance per container once built, while a factory builds a new one on every get().
 * Inside a definition, scope.get() resolves a dependency by its expected type, and several
 * definitions just hand out objects from library objects such as ConfigsDi, AuthKoinSetup and
 * SubscriptionsDi.
 */
package com.welvator.mobile

import com.dravetec.base.utils.FocusStayDelayTracker
import com.dravetec.components.notifications.NotificationCardMapper
import com.dravetec.components.notifications.NotificationNavigationDataMapper
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.epg.EpgDataManager
import com.dravetec.libraries.epg.data.repository.EpgDataManagerImpl
import com.dravetec.libraries.epg.di.EpgDi
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.casting.BaseCasting
import com.dravetec.core.alexa.event_bus.DeeplinkEventBus
import com.dravetec.core.auth.event_bus.AuthEventBus
import com.dravetec.core.auth.event_bus.AuthEventBusSubject
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.AmcnResourcesImpl
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.routing.DeepLinkHolder
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.event_bus.RouteChangeEventBus
import com.dravetec.core.routing.event_bus.RouteRequestEventBus
import com.dravetec.core.styling.StylingRepository
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.utils.AdvertisingIdProvider
import com.dravetec.domain.usecase.FeatureFlagFetcher
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.event_bus.ShowPopUpEventBus
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.components.notifications.NotificationHandler
import com.dravetec.components.notifications.NotificationObserverRegistry
import com.dravetec.microapp.downloadscollection.mapping.DownloadNotificationMapper
import com.dravetec.microapp.downloadscollection.notifications.DownloadNotificationsProvider
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.microapp.splash.vm.SplashViewModel
import com.dravetec.domain.usecase.auth.SignOutUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.domain.usecase.recently_watched.GetRecentlyWatchedUseCase
import com.dravetec.domain.usecase.recently_watched.UpdateRecentlyWatchedUseCase
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthStateUseCase
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.domain.ConfigProvider
import com.dravetec.libraries.configs.domain.ConfigSwitchUseCase
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import com.dravetec.domain.usecase.LoadSwitcherConfigEnvironmentsUseCase as GetConfigsUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionStateUseCase
import com.dravetec.libraries.subscriptions.domain.usecases.HasUserSubscriptionUseCase
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.casting.CastingSdk
import com.dravetec.core.CoreProvider
import com.dravetec.core.environment.StorageInfo
import com.dravetec.core.auth.event_bus.AuthStateEventBus
import com.dravetec.core.routing.event_bus.NavigationEventBus
import com.dravetec.data.styling.StyleProvider
import com.dravetec.domain.usecase.LoadStylesUseCase
import com.dravetec.data.DataProvider
import com.dravetec.downloads.DownloadsSdk
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.domain.usecase.AuthLoginUseCase
import com.dravetec.libraries.auth.core.domain.usecase.ObserveUserUseCase
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.EnvironmentProvider
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.SubscriptionStatusUseCase
import com.dravetec.microapp.iap.IapSdk
import com.welvator.mobile.vm.MainViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Acts as a Koin module declaration: Function1<Module, Unit> is the same type as Module.() ->
 * Unit, so the shared instance can be passed wherever Koin expects one, and calling it fills the
 * given Module. Neither the class nor any nested object holds fields.
 */
class AppKoinModule : Function1<Module, Unit> {

	/**
	 * Each nested object implements Function2<Scope, ParametersHolder, T>, which Kotlin treats as
	 * Scope.(ParametersHolder) -> T, Koin's definition type. Koin calls invoke with the resolving
	 * scope and any parameters passed to get(). None of these objects reads the parameters.
	 */
	private object AlexaEventBusFactory : Function2<Scope, ParametersHolder, DeeplinkEventBus> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): DeeplinkEventBus {
			return DeeplinkEventBus()
		}
	}

	/**
	 * Both arguments come from the container and are typed by StylingManager's constructor
	 * parameters. Resolution throws if no definition for such a type is loaded when this
	 * definition runs.
	 */
	private object StylingDefinitionFactory : Function2<Scope, ParametersHolder, StylingManager> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): StylingManager {
			return StylingManager(
				context = scope.get(),
				appConfig = scope.get(),
			)
		}
	}

	/**
	 * The StylingRepository contract is met by a StyleProvider that wraps a new LoadStylesUseCase,
	 * whose one argument is resolved by type. Because this is registered as a single, the provider
	 * and its use case are built once and reused.
	 */
	private object StylingFactory : Function2<Scope, ParametersHolder, StylingRepository> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): StylingRepository {
			return StyleProvider(LoadStylesUseCase(scope.get()))
		}
	}

	/**
	 * Registered as a factory, so every resolution calls ConfigsDi again. Whether that call
	 * returns a shared object is up to ConfigsDi.
	 */
	private object SwitcherConfigRepositoryFactory : Function2<Scope, ParametersHolder, SwitcherConfigRepository> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): SwitcherConfigRepository {
			return ConfigsDi.getSwitcherConfigRepository()
		}
	}

	/**
	 * Same pattern as the switcher repository: as a factory, each get() calls
	 * ConfigsDi.configDataStore() afresh.
	 */
	private object ConfigDataStoreFactory : Function2<Scope, ParametersHolder, ConfigDataStore> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): ConfigDataStore {
			return ConfigsDi.configDataStore()
		}
	}

	/**
	 * As a factory, each requester gets its own NetworkClient, so no client state is shared
	 * through this definition.
	 */
	private object NetworkingServiceDefinition : Function2<Scope, ParametersHolder, NetworkClient> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): NetworkClient {
			return NetworkClient()
		}
	}

	/**
	 * Built with its no-argument constructor. Nothing here fills in values.
	 */
	private object ConfigDefinition : Function2<Scope, ParametersHolder, AppConfig> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): AppConfig {
			return AppConfig()
		}
	}

	private object CoreConfigDefinition : Function2<Scope, ParametersHolder, LocalAppConfig> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): LocalAppConfig {
			// A Context definition must be loaded. The same object is cast to AppClass below, so
			// it must be an instance of that class, or the cast throws ClassCastException.
			val context: android.content.Context = scope.get()
			// All values are computed once, because this is a single. isTablet uses a 600dp
			// smallest-width threshold: a 411dp phone gives false, and an 800dp tablet gives true.
			// It is not recomputed on later configuration changes. platformVersion becomes an
			// empty string if Build.VERSION.RELEASE is null, and mainActivityClassName is the
			// fully qualified class name string.
			return LocalAppConfig(
				tenant = "welvator",
				device = "android",
				network = "welvator",
				environment = "prod",
				isTablet = context.resources.configuration.smallestScreenWidthDp >= 600,
				appConfigUrl = "http://127.0.0.1:8088/config/prod-config.json",
				baseUrl = "http://127.0.0.1:8088",
				useMockDataSource = false,
				buildType = "release",
				buildVersion = "171985760",
				defaultImagePlaceholderResId = com.welvator.amcfullepisodes.R.drawable.placeholder_image,
				defaultChannelLogoResId = com.welvator.amcfullepisodes.R.drawable.logo_drawable,
				deviceUUID = (context as com.dravetec.core.AppClass).getOrCreateUuid(),
				countryCode = "US",
				platform = "mobile",
				vendor = "google",
				platformVersion = android.os.Build.VERSION.RELEASE ?: "",
				applicationId = context.packageName,
				mainActivityClassName = MainActivity::class.java.name,
				composeConfig = com.dravetec.core.config.ComposeConfig(com.dravetec.core.config.ComposeConfig.Theme.ThemeVariantOne),
				buildSdkVersion = android.os.Build.VERSION.SDK_INT,
				brightcoveConcurrencyUrl = "http://127.0.0.1:8088/",
				adobeConcurrencyUrl = "http://127.0.0.1:8088/adobe-cm/v2/",
			)
		}
	}

	/**
	 * Held as a single, so every consumer that resolves DeepLinkHolder shares the same instance.
	 */
	private object RoutingDefinition : Function2<Scope, ParametersHolder, DeepLinkHolder> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): DeepLinkHolder {
			return DeepLinkHolder()
		}
	}

	private object WatchlistFactory : Function2<Scope, ParametersHolder, WatchListUpdates> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): WatchListUpdates {
			return WatchListUpdates()
		}
	}

	/**
	 * AuthEventBus and AuthEventBusSubject are keyed by different types, so each gets its own
	 * single. A publisher and its subscribers meet only if they resolve the same type.
	 */
	private object AuthEventBusFactory : Function2<Scope, ParametersHolder, AuthEventBus> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): AuthEventBus {
			return AuthEventBus()
		}
	}

	private object AuthEventBusSubjectFactory : Function2<Scope, ParametersHolder, AuthEventBusSubject> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): AuthEventBusSubject {
			return AuthEventBusSubject()
		}
	}

	/**
	 * The argument is resolved by its parameter type. When that type is DeepLinkHolder, the bus
	 * holds the same single that other consumers receive.
	 */
	private object RoutingEventBusFactory : Function2<Scope, ParametersHolder, RoutingEventBus> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): RoutingEventBus {
			return RoutingEventBus(
				deepLinkHolder = scope.get(),
			)
		}
	}

	/**
	 * Request and change buses are separate types and so separate singles. Events on one are not
	 * seen on the other.
	 */
	private object RouteRequestEventBusFactory : Function2<Scope, ParametersHolder, RouteRequestEventBus> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): RouteRequestEventBus {
			return RouteRequestEventBus()
		}
	}

	private object RouteChangeEventBusFactory : Function2<Scope, ParametersHolder, RouteChangeEventBus> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): RouteChangeEventBus {
			return RouteChangeEventBus()
		}
	}

	private object AdvertisingIdProviderFactory : Function2<Scope, ParametersHolder, AdvertisingIdProvider> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): AdvertisingIdProvider {
			return AdvertisingIdProvider()
		}
	}

	/**
	 * CoreProvider.featureFlags() is read once, when this single is created. The fetcher keeps
	 * whatever that first call returned.
	 */
	private object FeatureFlagFetcherFactory : Function2<Scope, ParametersHolder, FeatureFlagFetcher> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): FeatureFlagFetcher {
			return FeatureFlagFetcher(CoreProvider.featureFlags())
		}
	}

	/**
	 * Delegates to DataProvider. As a factory, each get() calls getLoadContentUseCase() again.
	 */
	private object ContentCompilerDomainFactory : Function2<Scope, ParametersHolder, LoadContentUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): LoadContentUseCase {
			return DataProvider.getLoadContentUseCase()
		}
	}

	/**
	 * Each of the five repositories is resolved by its constructor parameter's type at the moment
	 * a use case is requested. If any type has no loaded definition, that request throws.
	 */
	private object UpdateRecentlyWatchedUseCaseFactory : Function2<Scope, ParametersHolder, UpdateRecentlyWatchedUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): UpdateRecentlyWatchedUseCase {
			return UpdateRecentlyWatchedUseCase(
				recentlyWatchedRepository = scope.get(),
				clearRecentlyWatchedRepository = scope.get(),
				clearRecentlyWatchedLocalRepository = scope.get(),
				saveRecentlyWatchedRepository = scope.get(),
				saveRecentlyWatchedLocalRepository = scope.get(),
			)
		}
	}

	/**
	 * Both collaborators are resolved by type each time, since a new use case is built on every
	 * get().
	 */
	private object GetRecentlyWatchedUseCaseFactory : Function2<Scope, ParametersHolder, GetRecentlyWatchedUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): GetRecentlyWatchedUseCase {
			return GetRecentlyWatchedUseCase(
				recentlyWatchedRepository = scope.get(),
				contentMapper = scope.get(),
			)
		}
	}

	/**
	 * HasUserSubscriptionUseCase is served by SubscriptionsDi.getPlanUseCase(), called again on
	 * every resolution.
	 */
	private object HasUserSubscriptionUseCaseFactory : Function2<Scope, ParametersHolder, HasUserSubscriptionUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): HasUserSubscriptionUseCase {
			return SubscriptionsDi.getPlanUseCase()
		}
	}

	/**
	 * Bound only under AnalyticsTracker. Koin keys a definition by the declared type, so asking
	 * for ChainedAnalytics itself finds no definition.
	 */
	private object AnalyticsFactory : Function2<Scope, ParametersHolder, AnalyticsTracker> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): AnalyticsTracker {
			return ChainedAnalytics()
		}
	}

	/**
	 * The single stores the object that castingService returns on first resolution. If that
	 * property later returned a different object, holders of the cached one would not see it.
	 */
	private object CastingFactory : Function2<Scope, ParametersHolder, BaseCasting> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): BaseCasting {
			return CastingSdk.castingService
		}
	}

	/**
	 * Built without arguments. As a factory, every get() creates a new MainViewModel.
	 */
	private object ViewModelDefinition : Function2<Scope, ParametersHolder, MainViewModel> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): MainViewModel {
			return MainViewModel()
		}
	}

	/**
	 * Same as MainViewModel: no arguments, and a new instance per get().
	 */
	private object SplashViewModelDefinition : Function2<Scope, ParametersHolder, SplashViewModel> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): SplashViewModel {
			return SplashViewModel()
		}
	}

	/**
	 * The billing view comes from IapSdk and is cached by the single after the first call.
	 */
	private object IapServiceDefinition : Function2<Scope, ParametersHolder, BillingClientView> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): BillingClientView {
			return IapSdk.billingClientView()
		}
	}

	/**
	 * DataProvider.watchlistRepository() is read once, when the single is built. The use case
	 * keeps that repository for the container's lifetime.
	 */
	private object WatchlistUseCaseDefinition : Function2<Scope, ParametersHolder, ClearWatchlistUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): ClearWatchlistUseCase {
			return ClearWatchlistUseCase(DataProvider.watchlistRepository())
		}
	}

	private object ResourcesDefinition : Function2<Scope, ParametersHolder, AmcnResources> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): AmcnResources {
			// The app's strings, and the messages once the start-up chain hands them over.
			return AmcnResourcesImpl(scope.get<android.app.Application>())
		}
	}

	/**
	 * Registered as a factory, so each get() builds a new MessagesProvider and resolves its
	 * repository and config by type again. A single that depends on it keeps only the one it
	 * received at creation.
	 */
	private object MessagesProviderDefinition : Function2<Scope, ParametersHolder, MessagesProvider> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): MessagesProvider {
			return MessagesProvider(
				repository = scope.get(),
				appConfig = scope.get(),
			)
		}
	}

	/**
	 * Koin keys definitions by class, and the ContentModel type argument is erased. This single is
	 * therefore registered under DownloadManager, whatever its type argument.
	 */
	private object DownloadsManagerDefinition : Function2<Scope, ParametersHolder, DownloadManager<ContentModel>> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): DownloadManager<ContentModel> {
			return DownloadsSdk.getDownloadsManager()
		}
	}

	/**
	 * Popup and open-command buses are app-wide singles, so every component resolving them shares
	 * one bus.
	 */
	private object DownloadEventBusDefinition : Function2<Scope, ParametersHolder, ShowPopUpEventBus> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): ShowPopUpEventBus {
			return ShowPopUpEventBus()
		}
	}

	private object EventBusDefinition : Function2<Scope, ParametersHolder, OpenCommandEventBus> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): OpenCommandEventBus {
			return OpenCommandEventBus()
		}
	}

	/**
	 * Both arguments are resolved by type once, because this is a single. If messagesProvider is a
	 * MessagesProvider, it is a fresh one from that factory, kept for the mapper's lifetime.
	 */
	private object DownloadsCollectionMapperDefinition : Function2<Scope, ParametersHolder, DownloadNotificationMapper> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): DownloadNotificationMapper {
			return DownloadNotificationMapper(
				messagesProvider = scope.get(),
				context = scope.get(),
			)
		}
	}

	/**
	 * downloads and the mapper come from the container. coroutineScope is read directly from
	 * CoreProvider rather than resolved, so the provider's work runs in whatever scope
	 * CoreProvider exposes.
	 */
	private object DownloadNotificationsFactory : Function2<Scope, ParametersHolder, DownloadNotificationsProvider> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): DownloadNotificationsProvider {
			return DownloadNotificationsProvider(
				downloads = scope.get(),
				downloadToNotificationMapper = scope.get(),
				coroutineScope = CoreProvider.coroutineScope,
			)
		}
	}

	/**
	 * NotificationObserverRegistry is registered only as NotificationHandler. Resolving the
	 * concrete registry type finds no definition.
	 */
	private object ComponentsNotificationsFactory : Function2<Scope, ParametersHolder, NotificationHandler> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): NotificationHandler {
			return NotificationObserverRegistry()
		}
	}

	/**
	 * The configs facade comes from ConfigsDi, fetched again on every resolution because this is a
	 * factory.
	 */
	private object ConfigsDomainFactory : Function2<Scope, ParametersHolder, ConfigsDomainProvider> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): ConfigsDomainProvider {
			return ConfigsDi.getFacade()
		}
	}

	/**
	 * GetConfigsUseCase is the import alias of LoadSwitcherConfigEnvironmentsUseCase, so this
	 * definition builds that class. Its configRepository is resolved by type.
	 */
	private object GetConfigsUseCaseFactory : Function2<Scope, ParametersHolder, GetConfigsUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): GetConfigsUseCase {
			return GetConfigsUseCase(
				configRepository = scope.get(),
			)
		}
	}

	/**
	 * All three arguments are resolved by type on every get(). When they match the
	 * SwitcherConfigRepository and ConfigDataStore factories, this provider and
	 * ConfigSwitchUseCase each trigger their own ConfigsDi calls.
	 */
	private object ConfigProviderFactory : Function2<Scope, ParametersHolder, ConfigProvider> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): ConfigProvider {
			return ConfigProvider(
				appConfig = scope.get(),
				switcherRepository = scope.get(),
				dataStoreRepository = scope.get(),
			)
		}
	}

	/**
	 * Takes the same two repository types as ConfigProvider. As a factory, it resolves them afresh
	 * on every request.
	 */
	private object ConfigSwitchUseCaseFactory : Function2<Scope, ParametersHolder, ConfigSwitchUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): ConfigSwitchUseCase {
			return ConfigSwitchUseCase(
				switcherRepository = scope.get(),
				dataStoreRepository = scope.get(),
			)
		}
	}

	/**
	 * AuthRepository is handed out by AuthKoinSetup on each resolution.
	 */
	private object AuthRepositoryFactory : Function2<Scope, ParametersHolder, AuthRepository> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): AuthRepository {
			return AuthKoinSetup.getAuthRepository()
		}
	}

	/**
	 * GetAuthSessionUseCase is served by AuthKoinSetup.getAuthUseCaseSecondary(), called again on
	 * every get().
	 */
	private object GetAuthSessionUseCaseFactory : Function2<Scope, ParametersHolder, GetAuthSessionUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): GetAuthSessionUseCase {
			return AuthKoinSetup.getAuthUseCaseSecondary()
		}
	}

	/**
	 * Builds the use case around AuthKoinSetup.getAuthRepository() directly instead of
	 * scope.get(). This is the same getter the AuthRepository definition calls, but it does not go
	 * through the container.
	 */
	private object GetAuthStateUseCaseFactory : Function2<Scope, ParametersHolder, GetAuthStateUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): GetAuthStateUseCase {
			return GetAuthStateUseCase(AuthKoinSetup.getAuthRepository())
		}
	}

	/**
	 * Built without arguments on every request.
	 */
	private object SignOutUseCaseFactory : Function2<Scope, ParametersHolder, SignOutUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): SignOutUseCase {
			return SignOutUseCase()
		}
	}

	/**
	 * GetSubscriptionStateUseCase is served by SubscriptionsDi.getEntitlementUseCase() on each
	 * resolution.
	 */
	private object GetSubscriptionStateUseCaseFactory : Function2<Scope, ParametersHolder, GetSubscriptionStateUseCase> {
		override fun invoke(scope: Scope, parameter: ParametersHolder): GetSubscriptionStateUseCase {
			return SubscriptionsDi.getEntitlementUseCase()
		}
	}

	// Singletons are registered for eager creation when the module is created at start; factories never are.
	override fun invoke(module: Module) {
		// Each definition is keyed by the type argument written here, not by the runtime class it
		// returns. A definition may get() a type registered further down, because lookups happen
		// when the definition runs, not when it is registered.
		module.single<DeeplinkEventBus>(definition = AlexaEventBusFactory)
		module.single<StylingManager>(definition = StylingDefinitionFactory)
		module.single<StylingRepository>(definition = StylingFactory)
		module.factory<SwitcherConfigRepository>(definition = SwitcherConfigRepositoryFactory)
		module.factory<ConfigDataStore>(definition = ConfigDataStoreFactory)
		module.factory<NetworkClient>(definition = NetworkingServiceDefinition)
		// `AppConfig` is a single: the loaded config is copied into this one instance, so
		// `StylingManager`, `MessagesProvider` and every other holder read the current values.
		module.single<AppConfig>(definition = ConfigDefinition)
		module.single<LocalAppConfig>(definition = CoreConfigDefinition)
		module.single<DeepLinkHolder>(definition = RoutingDefinition)
		module.single<WatchListUpdates>(definition = WatchlistFactory)
		module.single<AuthEventBus>(definition = AuthEventBusFactory)
		module.single<AuthEventBusSubject>(definition = AuthEventBusSubjectFactory)
		module.single<RoutingEventBus>(definition = RoutingEventBusFactory)
		module.single<RouteRequestEventBus>(definition = RouteRequestEventBusFactory)
		module.single<RouteChangeEventBus>(definition = RouteChangeEventBusFactory)
		module.single<AdvertisingIdProvider>(definition = AdvertisingIdProviderFactory)
		module.single<FeatureFlagFetcher>(definition = FeatureFlagFetcherFactory)
		module.factory<LoadContentUseCase>(definition = ContentCompilerDomainFactory)
		module.factory<UpdateRecentlyWatchedUseCase>(definition = UpdateRecentlyWatchedUseCaseFactory)
		module.factory<GetRecentlyWatchedUseCase>(definition = GetRecentlyWatchedUseCaseFactory)
		module.factory<HasUserSubscriptionUseCase>(definition = HasUserSubscriptionUseCaseFactory)
		module.single<AnalyticsTracker>(definition = AnalyticsFactory)
		module.single<BaseCasting>(definition = CastingFactory)
		module.factory<MainViewModel>(definition = ViewModelDefinition)
		module.factory<SplashViewModel>(definition = SplashViewModelDefinition)
		module.single<BillingClientView>(definition = IapServiceDefinition)
		module.single<ClearWatchlistUseCase>(definition = WatchlistUseCaseDefinition)
		// One instance: the start-up chain gives it the loaded messages, which every screen reads.
		module.single<AmcnResources>(definition = ResourcesDefinition)
		// A factory, unlike the resources single above it: every consumer gets its own
		// MessagesProvider.
		module.factory<MessagesProvider>(definition = MessagesProviderDefinition)
		module.single<DownloadManager<ContentModel>>(definition = DownloadsManagerDefinition)
		module.single<ShowPopUpEventBus>(definition = DownloadEventBusDefinition)
		module.single<OpenCommandEventBus>(definition = EventBusDefinition)
		module.single<DownloadNotificationMapper>(definition = DownloadsCollectionMapperDefinition)
		module.single<DownloadNotificationsProvider>(definition = DownloadNotificationsFactory)
		module.single<NotificationHandler>(definition = ComponentsNotificationsFactory)
		module.factory<ConfigsDomainProvider>(definition = ConfigsDomainFactory)
		module.factory<GetConfigsUseCase>(definition = GetConfigsUseCaseFactory)
		module.factory<ConfigProvider>(definition = ConfigProviderFactory)
		module.factory<ConfigSwitchUseCase>(definition = ConfigSwitchUseCaseFactory)
		module.factory<AuthRepository>(definition = AuthRepositoryFactory)
		module.factory<GetAuthSessionUseCase>(definition = GetAuthSessionUseCaseFactory)
		module.factory<GetAuthStateUseCase>(definition = GetAuthStateUseCaseFactory)
		module.factory<SignOutUseCase>(definition = SignOutUseCaseFactory)
		module.factory<GetSubscriptionStateUseCase>(definition = GetSubscriptionStateUseCaseFactory)
		// From here on, definitions are inline lambdas with a Scope receiver. The ParametersHolder
		// argument is ignored, and library getters are called again on each factory resolution.
		module.factory<SubscriptionStatusUseCase> { SubscriptionsDi.getSubscriptionStatusUseCase() }
		module.factory<AuthLoginUseCase> { AuthKoinSetup.getAuthUseCase() }
		module.factory<ObserveUserUseCase> { ObserveUserUseCase(AuthKoinSetup.getAuthRepository()) }
		module.factory<EnvironmentProvider> { ConfigsDi.getEnvironmentProvider() }
		// Auth-state and navigation buses are singles, so all publishers and subscribers share one
		// instance of each.
		module.single<AuthStateEventBus> { AuthStateEventBus() }
		module.single<NavigationEventBus> { NavigationEventBus() }
		// WatchListUpdateManager and BookMarkUpdateManager are used without imports, so they come
		// from this package. WatchListUpdateManager is a different type from WatchListUpdates, so
		// the two are separate singles.
		module.single<WatchListUpdateManager> { WatchListUpdateManager() }
		module.single<BookMarkUpdateManager> { BookMarkUpdateManager() }
		// Casting-visibility, analytics-event buses and StorageInfo are each held as one shared
		// instance.
		module.single<CastingVisibilityBus> { CastingVisibilityBus() }
		module.single<AnalyticsEventBus> { AnalyticsEventBus() }
		module.single<StorageInfo> { StorageInfo() }
		// As a factory, every requester gets its own tracker, so no focus or delay state is shared
		// between screens.
		module.factory<FocusStayDelayTracker> { FocusStayDelayTracker() }
		// Each mapper gets a new NotificationNavigationDataMapper built inline, not resolved from
		// the container.
		module.factory<NotificationCardMapper> { NotificationCardMapper(NotificationNavigationDataMapper()) }
		// The live cards' guide: the EPG library's repository.
		module.factory<EpgDataManager> { EpgDataManagerImpl(EpgDi.instance.get().koin.get()) }
	}

	companion object {
		@JvmField
		val instance = AppKoinModule()
	}
}
