/*
 * Builds a private Koin application for casting from the caller's styling manager and Android
 * context plus core, data, auth and config providers, and exposes the casting service resolved
 * from it. The `castingService` getter resolves `BaseCasting` from the app that `configureKoin`
 * installs through `CastingKoinContext`, so `init` must run before it is read. Only the first
 * successful `init` does the setup.
 */
package com.dravetec.casting

import android.content.Context
import com.dravetec.casting.di.CastingKoinContext
import com.dravetec.casting.di.KoinCastingComponent
import com.dravetec.casting.tracks.ChromecastTracksMenu
import com.dravetec.casting.tracks.TracksDataProvider
import com.dravetec.casting.up_next.mapping.NextEpisodeDataMapper
import com.dravetec.casting.up_next.models.NextEpisodeData
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.di.CoreDi
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.event_bus.EventBus
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider as ConfigProvider
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object CastingSdk: KoinCastingComponent {

    /**
     * Set only after both setup steps return, so an `init` that throws leaves it false and the
     * next call retries.
     */
    @Volatile
    private var initialized = false

    /**
     * Resolved on every access, but `BaseCasting` is bound as `single`, so each read returns the
     * same `CastingManager`.
     */
    val castingService: BaseCasting
        get() = get()

    private fun configureKoin(
        stylingManager: StylingManager,
        context: Context,
    ) {
        // Holds the caller-supplied objects as singletons, so every lookup gets exactly the
        // instances passed to `init`.
        val stylingContextModule = module {
            single<LocalAppConfig> { CoreProvider.localAppConfig() }
            single<StylingManager> { stylingManager }
            single { context }
        }
        // `single` entries are built once on first lookup and then reused, while `factory` entries
        // call their provider again on every resolution.
        val mainKoinModule = module {
            single<AppConfig> { CoreProvider.appConfig() }
            single<AmcnResources> { CoreProvider.amcnResources() }
            single<BaseCasting> { CastingManager() }
            factory<LoadContentUseCase> { DataProvider.loadContentUseCase() }
            single<AuthRepository> { AuthKoinSetup.authRepository() }
            factory<ConfigDataStore> { ConfigsDi.configDataStore() }
            factory<Mapper<ContentModel, NextEpisodeData>> { NextEpisodeDataMapper() }
            single<TracksDataProvider> { TracksDataProvider() }
            single<ChromecastTracksMenu> { ChromecastTracksMenu() }
            single { CoreProvider.analyticsEventBus() }
            // Lookups must pass this same qualifier to resolve the binding.
            factory<CoroutineContext>(qualifier = CoreDi.coroutineContextQualifier()) { CoreProvider.coroutineContext() }
            factory<EventBus>{ CoreProvider.routingEventBus() }
            factory() { DataProvider.recentlyWatchedUseCase() }
            factory<ConfigProvider> { ConfigsDi.getFacade() }
        }

        // `koinApplication` creates a standalone app instead of starting global Koin, so these
        // bindings resolve only through `CastingKoinContext`.
        CastingKoinContext.setApp(koinApplication {
            modules(
                modules = listOf(
                    stylingContextModule,
                    mainKoinModule,
                ),
            )
        })
    }

    @Synchronized
    fun init(stylingManager: StylingManager, context: Context): CastingSdk {
        // Later calls skip setup, keeping the first call's styling manager and context even if new
        // ones are passed.
        if (!initialized) {
            ConfigsDi.initialize(context)
            configureKoin(stylingManager, context)
            initialized = true
        }
        return this
    }
}
