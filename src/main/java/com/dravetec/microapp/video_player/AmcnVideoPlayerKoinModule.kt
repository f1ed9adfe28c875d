/*
 * Fills a Koin module with what the video player resolves: routing, styling, coroutine contexts,
 * the view model, use cases, config, auth and download services. Invoking an instance registers
 * every definition. The two constructor values are captured, so the view model and the download
 * manager get exactly what was passed in. single entries are built once per container and factory
 * entries on each request. Qualified entries must be requested with the same qualifier.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.domain.usecase.FeatureFlagFetcher
import com.dravetec.domain.usecase.recently_watched.RemoveFromRecentlyWatchedUseCase
import com.dravetec.libraries.auth.core.domain.usecase.ObserveUserUseCase
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.data.DataProvider
import com.dravetec.core.CoreProvider
import com.dravetec.core.di.CoreDi
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.eventbus.CastingVisibilityBus
import com.dravetec.core.networking.NetworkClient
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.base.domain.usecase.player.SendPlaybackStatusEventUseCase
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.video_player.player.VideoPlayerStylingHelper
import com.dravetec.microapp.video_player.player.VideoPlayerViewModel
import com.dravetec.watchnext.WatchNextTvProvider
import com.dravetec.base.utils.FocusStayDelayTracker
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder

/**
 * Registers the video player's singletons, factories and view model in a Koin module.
 */
class AmcnVideoPlayerKoinModule(
    private val watchNextTvProvider: WatchNextTvProvider,
    private val downloads: DownloadManager<*>,
) : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<ScreenRouter>(definition = ScreenRouterDefinition)

        module.single<VideoPlayerStylingHelper>(definition = VideoPlayerStylingHelperDefinition)

        // Qualified so it stays apart from the other CoroutineContext single, which is registered
        // under AmcnVideoPlayer.DISPATCHER_MAIN.
        module.single<CoroutineContext>(
            CoreDi.coroutineContextQualifier(),
            definition = ApplicationContextDefinition
        )

        module.single<CoroutineScope>(
            CoreDi.coroutineScopeQualifier(),
            definition = ApplicationScopeDefinition
        )

        // Each view model needs a RouteModel passed in its parameters, or parameter.get fails when
        // the view model is created.
        module
            .viewModel { parameter: ParametersHolder ->
                VideoPlayerViewModel(
                    navigation = parameter.get<RouteModel>(),
                    watchNextTvProvider = watchNextTvProvider
                )
            }

        // Factories return whatever the static DataProvider and CoreProvider accessors give at
        // each request, and Koin adds no caching on top.
        module.factory<LoadContentUseCase> { DataProvider.DataComponents.provideLoadContentUseCase() }
        module.factory<NetworkClient> { CoreProvider.CoreComponents.provideNetworkClient() }
        module.factory<AppConfig> { CoreProvider.CoreComponents.provideAppConfig() }
        module.factory<LocalAppConfig> { CoreProvider.CoreComponents.provideLocalAppConfig() }
        module.factory<FeatureFlagRepository> { CoreProvider.CoreComponents.featureFlags() }
        // get() resolves the constructor argument from this container each time an instance is
        // built.
        module.factory<FeatureFlagFetcher> { FeatureFlagFetcher(get()) }
        module.factory<ObserveUserUseCase> { ObserveUserUseCase(get()) }
        // The repository is taken straight from DataProvider rather than resolved through Koin.
        module.factory<RemoveFromRecentlyWatchedUseCase> {
            RemoveFromRecentlyWatchedUseCase(DataProvider.DataComponents.recentlyWatchedRepository())
        }

        module.single<AnalyticsTracker>(definition = AnalyticsTrackerDefinition)

        // Nullable type, so the definition may yield null, and consumers request ConfigSettings?
        // and must handle its absence.
        module.single<ConfigSettings?>(definition = ConfigSettingsDefinition)

        module.single<CastingVisibilityBus>(definition = CastingVisibilityBusDefinition)

        // A bare Int needs this qualifier to be told apart from any other Int definition.
        module.single<Int>(
            AmcnVideoPlayer.DEFAULT_IMAGE_PLACEHOLDER_RES_ID,
            definition = PlaceholderResIdDefinition
        )

        module.factory<ConfigDataStore>(definition = ConfigDataStoreDefinition)

        module.factory<AuthRepository>(definition = AuthRepositoryDefinition)

        module.factory<AmcnResources>(definition = AmcnResourcesDefinition)

        // Built from the DownloadManager passed to the constructor and registered under the
        // star-projected type, so it is requested as DownloadManager<*>.
        module.single<DownloadManager<*>>(definition = DownloadManagerDefinition(downloads))

        module.single<FocusStayDelayTracker>(definition = FocusStayDelayTrackerDefinition)
        // Second CoroutineContext, kept apart from the first by the DISPATCHER_MAIN qualifier.
        module.single<CoroutineContext>(
            AmcnVideoPlayer.DISPATCHER_MAIN,
            definition = DefaultContextDefinition
        )

        module.factory<SendPlaybackStatusEventUseCase>(definition = SendPlaybackStatusEventUseCaseDefinition)
    }
}
