/*
 * Sets up the settings feature once per process. initialize starts the config, Amcn and CCPA SDKs
 * with the given styling manager. setupKoin then builds a dedicated Koin application from module
 * declaration objects and hands it to SettingsDi, while one pop-up module is loaded into the
 * global Koin context instead. Each nested module type is a (Module) -> Unit, so it can be passed
 * directly as a Koin module declaration, and its captured constructor arguments become singletons
 * or factory inputs. initialize must run before settings dependencies are resolved, and the
 * initialized flag turns repeat calls into no-ops.
 */
package com.dravetec.microapp.settings

import android.content.Context
import com.dravetec.AmcnSdk
import com.dravetec.ccpa.CcpaSdk
import com.dravetec.core.CoreComponents
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.environment.StorageInfo
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.MessagesProvider
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.notifications.NotificationsManager
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataComponents
import com.dravetec.data.DataProvider
import com.dravetec.data.repository.AndroidApiRepository
import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.domain.usecase.AndroidApiUseCase
import com.dravetec.domain.usecase.ChangeLanguageAndReIniApplicationUseCase
import com.dravetec.domain.usecase.GetCurrentLanguageUseCase
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.domain.usecase.auth.SignOutUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.epg.di.EpgKoinComponent
import com.dravetec.libraries.epg.domain.usecase.ClearChannelsDataUseCase
import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionInfoUseCase
import com.dravetec.microapp.R
import com.dravetec.microapp.settings.di.SettingsDi
import com.dravetec.microapp.settings.di.SettingsKoinComponent
import com.dravetec.microapp.settings.eventbus.SettingsEventBus
import com.dravetec.microapp.settings.mapping.SettingsMapper
import com.dravetec.microapp.settings.model.SettingsModel
import com.dravetec.compose_layout.subscription.model.SubscriptionTitles
import com.dravetec.microapp.settings.providers.DownloadsDeletePopUpInfoProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Being an object, one instance and one initialized flag are shared by every caller, and
 * initialize returns this same object for chaining.
 */
object SettingsInitializer : SettingsKoinComponent {
    // Fallback used when no notifications manager is supplied; it is not meant to be queried.
    class PlaceholderNotificationsManager : NotificationsManager {
        override fun isEnabled(): Boolean = throw NotImplementedError()
    }
    /**
     * Builds a new placeholder on each call. Kotlin evaluates the default argument whenever a
     * caller omits notificationsManager, even on calls that skip setup because initialized is
     * already true.
     */
    fun createPlaceholderNotifications(): PlaceholderNotificationsManager = PlaceholderNotificationsManager()

    @Volatile
    @JvmField
    var initialized = false

    @Synchronized
    fun initialize(
        context: Context,
        stylingManager: StylingManager,
        notificationsManager: NotificationsManager = createPlaceholderNotifications(),
        downloads: DownloadManager<*>,
        isEnabled: Boolean = false
    ): SettingsInitializer {
        if (!initialized) {
            // The SDKs start in this order before the Koin modules are built. initialized is set
            // only after all four steps finish, so if one throws, the flag stays false and the
            // next call repeats every step, including those that already ran.
            ConfigsDi.initialize(context)
            AmcnSdk.initialize(stylingManager)
            CcpaSdk.initialize(stylingManager, context)
            setupKoin(context, stylingManager, notificationsManager, downloads, isEnabled)
            initialized = true
        }
        return this
    }

    /**
     * Callable directly, but that skips the initialized guard and builds and passes a fresh Koin
     * application on every call.
     */
    fun setupKoin(
        context: Context,
        stylingManager: StylingManager,
        notificationsManager: NotificationsManager,
        downloads: DownloadManager<*>,
        isEnabled: Boolean,
    ) {
        // Only the four modules listed in the koinApplication below are visible through the
        // settings application; the pop-up module is not among them.
        val appModule = module(moduleDeclaration = SettingsStateModule(stylingManager, notificationsManager, downloads))
        val mappingModule = module(moduleDeclaration = SettingsMappingModule)
        val coreModule = module(moduleDeclaration = SettingsCoreModule(isEnabled, context))
        val downloadsPopUpModule = module(moduleDeclaration = DownloadsPopUpModule)
        module(moduleDeclaration = AccountCoreUseCaseModule)
        // loadKoinModules adds this module to the globally started Koin context, which must
        // already exist. The qualified pop-up factory is resolved from there, not from the
        // settings application.
        loadKoinModules(downloadsPopUpModule)
        val authCoreModule = module(moduleDeclaration = AccountCoreDomainModule)
        SettingsDi.setApp(
            koinApplication {
                // Makes context resolvable through get<Context>() inside this application only.
                androidContext(context)
                modules(listOf(appModule, mappingModule, coreModule, authCoreModule))
            }
        )
    }

    /**
     * Turns caller-supplied objects into singletons, so every consumer in the settings application
     * receives the exact instances passed to initialize. AmcnResources is a factory and is fetched
     * from CoreComponents again on each resolution.
     */
    class SettingsStateModule(
        private val stylingManager: StylingManager,
        private val notificationsManager: NotificationsManager,
        private val downloads: DownloadManager<*>
    ) : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.single { stylingManager }
            module.single { notificationsManager }
            module.single<DownloadManager<*>> { downloads }
            module.factory<AmcnResources> { CoreComponents.amcnResources() }
        }
    }

    object SettingsMappingModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // The mapper needs a SettingsDisplayMode supplied as a parameter at resolution time,
            // e.g. get { parametersOf(mode) }. Resolving without one fails, and each resolution
            // builds a new SettingsMapper for that mode.
            module.factory<Mapper<SettingsMapper.Source, SettingsModel>> { mode ->
                SettingsMapper(mode.get<SettingsDisplayMode>())
            }
        }
    }

    class SettingsCoreModule(
        private val isEnabled: Boolean,
        private val context: Context,
    ) : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.single<ScreenRouter> { CoreComponents.screenRouter() }
            // Depends on the StylingManager single from SettingsStateModule, so both modules must
            // be loaded into the same application, as they are in setupKoin.
            module.single<ScreenStyleProvider> { ScreenStyleProvider(get<StylingManager>()) }
            module.factory<AppConfig> { CoreComponents.appConfig() }
            module.factory<LocalAppConfig> { CoreComponents.localAppConfig() }
            // Parameters are destructured by position, so the first must be a RouteModel and the
            // second a SettingsDisplayMode, e.g. parametersOf(route, mode). isEnabled comes from
            // initialize, not from the caller.
            module.viewModel { (route: RouteModel, displayMode: SettingsDisplayMode) ->
                SettingsViewModel(
                    route = route,
                    displayMode = displayMode,
                    isEnabled = isEnabled,
                )
            }
            // Unlike the view model above, these parameters are looked up by type, so RouteModel
            // and SettingsDisplayMode may be passed in either order.
            module.viewModel { params ->
                DownloadsSettingsViewModel(
                    navigation = params.get<RouteModel>(),
                    mode = params.get<SettingsDisplayMode>(),
                )
            }
            module.factory<ConfigDataStore> { ConfigsDi.configDataStore() }
            module.factory<LoadContentUseCase> { DataComponents.loadContentUseCase() }
            // Each resolution builds a new use case and repository around the context captured at
            // initialize.
            module.factory { AndroidApiUseCase(AndroidApiRepository(context)) }
            module.factory { GetCurrentLanguageUseCase(preferencesRepository = get()) }
            module.factory {
                ChangeLanguageAndReIniApplicationUseCase(
                    getCurrentLanguageUseCase = get(),
                    reInitApplicationUseCase = get(),
                    preferencesRepository = get(),
                )
            }
            module.factory<SignOutUseCase> { SignOutUseCase() }
            module.factory { ClearWatchlistUseCase(DataComponents.watchlistRepository()) }
            module.factory<GetSubscriptionInfoUseCase> { SubscriptionsDi.getRestoreUseCase() }
            module.single<AnalyticsTracker> { CoreComponents.analyticsTracker() }
            module.single<StorageInfo> { CoreComponents.storageInfo() }
            module.single<MessagesProvider> { DataProvider.messagesProvider() }
            module.single<OpenCommandEventBus> { CoreComponents.openCommandEventBus() }
            module.single { SettingsEventBus() }
            // Anything in this application that asks for a CoroutineDispatcher gets
            // Dispatchers.IO.
            module.factory<CoroutineDispatcher> { Dispatchers.IO }
            module.factory<ClearChannelsDataUseCase> { EpgKoinComponent.clearChannelsDataUseCase() }
            module.factory { DomainUseCase(AuthKoinSetup.getAuthRepository()) }
            // The nine strings are read from context's resources each time SubscriptionTitles is
            // resolved. They are passed by position, so their order must match the
            // SubscriptionTitles constructor.
            module.factory {
                SubscriptionTitles(
                    context.getString(R.string.subscription_expires),
                    context.getString(R.string.subscription_renews),
                    context.getString(R.string.subscription_billed_through),
                    context.getString(R.string.subscription_manage),
                    context.getString(R.string.subscription_store_apple),
                    context.getString(R.string.subscription_store_google),
                    context.getString(R.string.subscription_store_amazon),
                    context.getString(R.string.subscription_store_roku),
                    context.getString(R.string.subscription_store_stripe),
                )
            }
            module.factory<NetworkClient> { CoreComponents.networkClient() }
        }
    }

    object DownloadsPopUpModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Registered under the Delete_Downloads qualifier. Consumers must request
            // PopUpStateSource with the same named qualifier, and they get a new provider each
            // time.
            module.factory<PopUpStateSource>(named(PopUpDialog.Options.DialogType.Delete_Downloads)) {
                DownloadsDeletePopUpInfoProvider()
            }
        }
    }

    object AccountCoreUseCaseModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.factory<GetAuthSessionUseCase> { AuthKoinSetup.getAuthUseCaseSecondary() }
        }
    }

    object AccountCoreDomainModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Each resolution asks AuthKoinSetup for the use case afresh rather than building one
            // here.
            module.factory<GetAuthSessionUseCase> { AuthKoinSetup.getAuthUseCaseSecondary() }
        }
    }
}
