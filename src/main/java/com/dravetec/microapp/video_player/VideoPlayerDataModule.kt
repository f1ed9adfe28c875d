/*
 * Registers the video player's dependencies into a Koin module supplied by the caller, so the
 * class works as a function applied to that module. Definitions declared with single give one
 * shared instance per Koin context. Factory definitions build a new instance each time they are
 * resolved. The screen protection setting and the Android context are captured by the constructor
 * and handed to the three definitions here that are built from arguments.
 */
package com.dravetec.microapp.video_player

import android.content.Context
import com.dravetec.domain.usecase.GetThumbnailsUseCase
import com.dravetec.domain.usecase.GetVideoUseCase2
import com.dravetec.domain.usecase.ContinueWatchingUseCase
import com.dravetec.domain.usecase.recently_watched.GetRecentlyWatchedUseCase2
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import com.dravetec.domain.usecase.recently_watched.SaveRecentlyWatchedUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.libraries.base.data.repository.player.PlaybackStateRepository
import com.dravetec.libraries.configs.domain.ConfigProvider
import com.dravetec.libraries.epg.domain.usecase.GetNextProgramDataUseCase
import com.dravetec.libraries.epg.domain.usecase.GetProgramDataUseCase
import com.dravetec.microapp.video_player.data.repository.BrightcoveConcurrencyMonitoringRepository
import com.dravetec.microapp.video_player.data.repository.ConcurrencyMonitoringRepository
import com.dravetec.microapp.video_player.data.source.AdobeConcurrencyMonitoringDataSource
import com.dravetec.microapp.video_player.data.source.BrightcoveConcurrencyMonitoringDataSource
import com.dravetec.microapp.video_player.model.ScreenProtection
import com.dravetec.microapp.video_player.player.components.menu.base.MenuItemProvider
import com.dravetec.microapp.video_player.player.helpers.AudioFocusHelper
import com.dravetec.microapp.video_player.player.helpers.ImmersiveModeHelper
import com.dravetec.microapp.video_player.player.timeline.TimelineHelper
import com.dravetec.microapp.video_player.player.track.audio.AudioTrackController
import com.dravetec.microapp.video_player.player.track.audio.AudioTrackMapper
import com.dravetec.microapp.video_player.player.track.audio.AudioTracksDataProvider
import com.dravetec.microapp.video_player.player.track.text.CaptionsController
import com.dravetec.microapp.video_player.player.track.text.SystemCaptionsManager
import com.dravetec.microapp.video_player.player.track.text.TextTracksDataProvider
import kotlinx.coroutines.CoroutineDispatcher
import org.koin.core.module.Module

/**
 * Implementing the function type (Module) -> Unit lets an instance be invoked directly on any Koin
 * Module to add these definitions to it.
 */
internal class VideoPlayerDataModule(
    private val screenProtection: ScreenProtection,
    private val context: Context
) : (Module) -> Unit {
    /**
     * Registration only records definitions, and Koin builds each one when its type is first
     * resolved. So the order of the calls below does not limit which registered types a definition
     * may depend on.
     */
    override fun invoke(module: Module) {
        // Both interceptors are singles, so every consumer that resolves them in this Koin context
        // receives the same instance.
        module.single<HeaderInterceptor>(definition = HeaderInterceptorDefinition)
        module.single<AccessTokenInterceptor>(definition = AccessTokenInterceptorDefinition)

        // From here on, factories create a fresh object on every resolution, so two callers never
        // hold the same instance of these types.
        module.factory<ConfigProvider>(definition = ConfigProviderFactory)
        module.factory<GetVideoUseCase2>(definition = GetVideoUseCase2Factory)
        module.factory<SaveRecentlyWatchedUseCase>(definition = SaveRecentlyWatchedUseCaseFactory)
        module.factory<RecentlyWatchedUseCase>(definition = RecentlyWatchedUseCaseFactory)
        module.factory<GetRecentlyWatchedUseCase2>(definition = GetRecentlyWatchedUseCase2Factory)
        module.factory<AuthRepository>(definition = AuthRepositoryFactory)
        module.factory<GetWatchlistUseCase>(definition = GetWatchlistUseCaseFactory)
        module.factory<ConcurrencyMonitoringRepository>(definition = ConcurrencyMonitoringRepositoryDefinition)

        module.factory<GetThumbnailsUseCase>(definition = GetThumbnailsUseCaseDefinition)

        // Concurrency Data Sources
        module.factory<AdobeConcurrencyMonitoringDataSource>(definition = AdobeConcurrencyMonitoringDataSourceDefinition)
        // The definition is created once, here, with the screenProtection passed to this module's
        // constructor. Every data source it later builds therefore uses that same argument.
        module.factory<BrightcoveConcurrencyMonitoringDataSource>(
            definition = BrightcoveConcurrencyMonitoringDataSourceDefinition(screenProtection)
        )

        module.factory<BrightcoveConcurrencyMonitoringRepository>(definition = BrightcoveConcurrencyMonitoringRepositoryDefinition)
        module.factory<ContinueWatchingUseCase>(definition = ContinueWatchingUseCaseDefinition)

        // Event Bus
        module.single<AnalyticsEventBus>(definition = AnalyticsEventBusDefinition)

        // Helpers
        module.single<ImmersiveModeHelper>(definition = ImmersiveModeHelperDefinition)
        // The context captured at construction is passed into the definition once, and each
        // AudioFocusHelper resolution reuses it.
        module.factory<AudioFocusHelper>(definition = AudioFocusHelperDefinition(context))
        module.factory<TimelineHelper>(definition = TimelineHelperDefinition)
        module.factory<CaptionsController>(definition = CaptionsControllerDefinition)
        // One for the player and its track menu: a track chosen in the menu is selected on the tracks the player reported.
        module.single<AudioTrackController>(definition = AudioTrackControllerDefinition)
        // Because this is a factory, each resolution of CoroutineDispatcher runs
        // CoroutineScopeDefinition again.
        module.factory<CoroutineDispatcher>(definition = CoroutineScopeDefinition)
        // Both track data providers are singles, so all consumers that resolve them in this Koin
        // context share one instance and its state.
        module.single<TextTracksDataProvider>(definition = TextTracksDataProviderDefinition)
        module.single<AudioTracksDataProvider>(definition = AudioTracksDataProviderDefinition)
        // Receives the same captured context that AudioFocusHelper does.
        module.factory<SystemCaptionsManager>(definition = SystemCaptionsManagerDefinition(context))
        module.factory<MenuItemProvider>(definition = MenuItemProviderDefinition)
        module.factory<AudioTrackMapper>(definition = AudioTrackMapperDefinition)
        module.factory<GetAuthSessionUseCase>(definition = GetAuthSessionUseCaseDefinition)

        // These three registrations are factories as well, so each consumer gets its own instance.
        module.factory<GetProgramDataUseCase>(definition = GetProgramDataUseCaseFactory)
        module.factory<GetNextProgramDataUseCase>(definition = GetNextProgramDataUseCaseFactory)
        module.factory<PlaybackStateRepository>(definition = PlaybackStateRepositoryFactory)
    }
}
