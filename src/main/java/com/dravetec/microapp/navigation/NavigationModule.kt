/*
 * Builds a standalone Koin application for the navigation micro-app and passes it to
 * KoinScopeHolder. The application holds the host's services, core and SDK providers, the
 * navigation mapper and an auth use case. initialize runs loadModules and then AmcnSdk.initialize
 * under a lock, and sets a flag so neither runs again on later calls. Koin resolves the
 * definitions when they are first requested, so the CoreProvider, DataProvider, ConfigsDi and
 * AuthKoinSetup calls happen at lookup, not during initialize.
 */
package com.dravetec.microapp.navigation

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.dravetec.AmcnSdk
import com.dravetec.casting.BaseCasting
import com.dravetec.components.network_badge.NetworkBadgeStatus
import com.dravetec.components.notifications.NotificationHandler
import com.dravetec.components.topBar.model.TopBarItem
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.routing.DeepLinkHolder
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.event_bus.EventBus
import com.dravetec.core.routing.event_bus.CastingStatusEventBus
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.navigation.di.KoinScopeHolder
import com.dravetec.microapp.navigation.mapping.NavigationMapper
import com.dravetec.microapp.navigation.model.NavigationModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.KoinComponent
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object NavigationModule : KoinComponent {
    /**
     * Becomes true only after both setup steps return. If either step throws, the flag stays false
     * and the next call repeats the whole setup.
     */
    @Volatile
    private var initialized = false

    // Modules are loaded only on the first call.
    @Synchronized
    fun initialize(
        stylingManager: StylingManager,
        castingManager: BaseCasting,
        context: Context,
        downloads: DownloadManager<*>,
        topBarItemList : List<TopBarItem> = listOf(),
        useProvidedTopBar: Boolean = false,
        useDisplayName: Boolean = false
    ): NavigationModule {
        // Once set up, calls skip this block, so a different topBarItemList, useProvidedTopBar or
        // useDisplayName passed later has no effect.
        if (!initialized) {
            loadModules(
                stylingManager = stylingManager,
                castingManager = castingManager,
                context = context,
                downloads = downloads,
                topBarItemList = topBarItemList,
                useProvidedTopBar = useProvidedTopBar,
                useDisplayName = useDisplayName
            )
            // The NotificationHandler and NetworkBadgeStatus singles call AmcnSdk getters only
            // when first resolved, not while the modules are built here.
            AmcnSdk.initialize(stylingManager)
            initialized = true
        }
        return this
    }

    private fun loadModules(
        stylingManager: StylingManager,
        castingManager: BaseCasting,
        context: Context,
        downloads: DownloadManager<*>,
        topBarItemList: List<TopBarItem>,
        useProvidedTopBar: Boolean,
        useDisplayName: Boolean
    ) {
        // Wraps the host's instances so other definitions can get() them. Each single returns the
        // instance captured here for as long as this Koin application is kept.
        val servicesModule = module {
            single<StylingManager> { stylingManager }
            single<BaseCasting> { castingManager }
            single<Context> { context }
            single<DownloadManager<*>> { downloads }
        }

        // A single keeps the first provider result it gets. A factory calls its provider again on
        // every injection, so AppConfig, LocalAppConfig, NetworkClient, EventBus and the others
        // declared with factory reflect whatever the provider returns at that moment.
        val coreServicesModule = module {
            single<ScreenRouter> { CoreProvider.getScreenRouter() }
            factory<AppConfig> { CoreProvider.getAppConfig() }
            factory<LocalAppConfig> { CoreProvider.getLocalAppConfig() }
            factory<AmcnResources> { CoreProvider.getAmcnResources() }
            single<DeepLinkHolder> { CoreProvider.getDeepLinkHolder() }
            // Resolves StylingManager from servicesModule, which works because all four modules
            // are loaded into the same application.
            single<NavigationStyleProvider> { NavigationStyleProvider(get<StylingManager>()) }
            single<RoutingEventBus> { CoreProvider.provideRoutingEventBus() }
            // Unlike the other buses, this one is constructed here rather than taken from
            // CoreProvider.
            single<CastingStatusEventBus> { CastingStatusEventBus() }
            factory<NetworkClient> { CoreProvider.getNetworkClient() }
            // The caller must pass a SavedStateHandle and a RouteModel as parameters.
            // useDisplayName is the value captured on the first initialize call.
            viewModel<NavigationMobileViewModel> { params ->
                NavigationMobileViewModel(params.get<SavedStateHandle>(), params.get<RouteModel>(), useDisplayName)
            }
            factory<LoadContentUseCase> { DataProvider.getLoadContentUseCase() }
            single<AnalyticsTracker> { CoreProvider.getAnalyticsTracker() }
            single<OpenCommandEventBus> { CoreProvider.getOpenCommandEventBus() }
            single<CastingVisibilityBus> { CoreProvider.getCastingVisibilityBus() }
            single<NotificationHandler> { AmcnSdk.getNotificationHandler() }
            single<NetworkBadgeStatus> { AmcnSdk.getNetworkBadgeStatus() }
            factory<EventBus> { CoreProvider.getEventBus() }
            factory<SwitcherConfigRepository> { ConfigsDi.getSwitcherConfigRepository() }
        }

        val topBarModule = module {
            // Bound to the generic Mapper type, so lookups must ask for Mapper<ContentModel,
            // NavigationModel>. Each injection builds a new NavigationMapper around the captured
            // top bar settings.
            factory<Mapper<ContentModel, NavigationModel>> {
                NavigationMapper(
                    topBarItemList =  topBarItemList,
                    useProvidedTopBar =  useProvidedTopBar,
                )
            }
        }

        val authModule = module {
            factory<GetAuthSessionUseCase> { AuthKoinSetup.getAuthUseCaseSecondary() }
        }

        // koinApplication creates the application without starting it globally, so these
        // definitions can only be reached through KoinScopeHolder.
        KoinScopeHolder.setApp(
            koinApplication {
                modules(listOf(servicesModule, coreServicesModule, topBarModule, authModule))
            }
        )
    }
}
