/*
 * Module declaration that wires the downloads collection feature into its own Koin application.
 * Most services come from CoreProvider, DataProvider, AuthKoinSetup or SubscriptionsDi through
 * this package's provider objects, while styles and view models are built locally. Singles are
 * created once per Koin application and then reused, factories call their provider on every
 * injection, and viewModel definitions tie instances to the Android view-model lifecycle.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.eventbus.OpenCommandEventBus
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.event_bus.RoutingEventBus
import com.dravetec.core.utils.CoreUtils
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedOfflineUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedRepository
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionInfoUseCase
import com.dravetec.microapp.downloadscollection.collection.CollectionStyleProvider
import com.dravetec.microapp.downloadscollection.collection.DownloadsCollectionViewModel
import com.dravetec.microapp.downloadscollection.offline.OfflineModeViewModel
import com.dravetec.microapp.downloadscollection.offline.OfflineStyle
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object DownloadsCollectionModule : Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        p1.run {
            // As a single, every screen in the feature shares one router.
            single<ScreenRouter>(definition = RoutingProvider)

            factory<AppConfig>(definition = ConfigModelProvider)

            factory<LocalAppConfig>(definition = ConfigProvider)

            factory<NetworkClient>(definition = NetworkingProvider)

            // Resolves the StylingManager single registered by DownloadsCollectionSetup, so this
            // module only works alongside that app module.
            single<CollectionStyleProvider>(definition = CollectionViewModelProvider)

            single<OfflineStyle>(definition = OfflineProvider)

            // Callers must pass a RouteModel as an injection parameter.
            viewModel<DownloadsCollectionViewModel>(definition = CollectionViewModelFactory)

            // OfflineModeViewModel's one dependency is resolved by type from this scope.
            viewModel<OfflineModeViewModel>(definition = OfflineViewModelProvider)

            single<AnalyticsTracker>(definition = AnalyticsProvider)

            factory<AmcnResources>(definition = ResourcesProvider)

            single<OpenCommandEventBus>(definition = EventBusProvider)

            single<RoutingEventBus>(definition = RoutingEventBusProvider)

            single<RecentlyWatchedQueryUseCase>(definition = RecentlyWatchedUseCaseProvider)

            // The collection reads recently watched progress from the local store while offline.
            factory { RecentlyWatchedOfflineUseCase(get()) }

            // As a factory, DataProvider is asked for the repository on each injection.
            factory<RecentlyWatchedRepository>(definition = RecentlyWatchedRepositoryProvider)

            // Built once, so later injections reuse the repository captured at first resolution.
            single<DomainUseCase>(definition = AuthUseCaseProvider)

            factory<GetSubscriptionInfoUseCase>(definition = SubscriptionUseCaseProvider)

            // Every CoroutineDispatcher injected in this feature is Dispatchers.IO.
            factory<CoroutineDispatcher>(definition = CoroutineDispatcherProvider)

            single<CoreUtils>(definition = UtilsProvider)
        }
    }
}
