/*
 * Builds a private Koin application for the guest screens and starts the shared SDK, and each runs
 * only once per process. initKoin wires three modules: the styling passed in, data and config
 * pulled from CoreProvider, DataProvider and AuthKoinSetup, and the page mapper. The result goes
 * to GuestDependencies, so it stays apart from any global Koin context. init guards this with a
 * lock and a flag.
 */
package com.dravetec.microapp_guest.guest

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.dravetec.AmcnSdk
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigContainer
import com.dravetec.core.base_domain.model.config.ConfigSection
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.config.AppConfig as CoreConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.domain.repository.AuthRepository
import com.dravetec.domain.usecase.auth.FetchAuthTokenUseCase
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp_guest.guest.di.GuestDependencies
import com.dravetec.microapp_guest.guest.domain.GalaxyGuestUseCase
import com.dravetec.microapp_guest.guest.mappers.GuestPageMapper
import com.dravetec.microapp_guest.guest.model.Guest
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Guest initializer that sets up Koin and the SDK once.
 */
object GuestModuleInitializer {
    /**
     * Written only inside the synchronized init; volatile so threads reading it outside the lock
     * see the update.
     */
    @JvmField
    @Volatile
    var isInitialized = false

    /**
     * Builds a fresh Koin application on every call; only init guards against repeats.
     */
    fun initKoin(
        stylingManager: StylingManager,
        context: Context
    ) {
        val stylingDi = module {
            single<StylingManager> { stylingManager }
        }

        val dataDi = module {
            single<ScreenRouter> { CoreProvider.getScreenRouter() }
            // Config settings from the core config, if present
            single<ConfigSettings?> {
                // Koin holds no null, so a missing container, section or settings gives empty ones.
                val container: ConfigContainer? = CoreProvider.getConfigProvider().configContainer
                val section: ConfigSection? = container?.configSection
                section?.settings ?: ConfigSettings()
            }
            // The qualifier string must match the lookup in the mapper factory, or that lookup
            // fails at resolution time.
            single<Int?>(named("defaultImagePlaceholderResId")) {
                CoreProvider.getLocalAppConfig().defaultImagePlaceholderResId
            }
            // Resolves StylingManager from stylingDi, which works because all three modules are
            // loaded into one application.
            single {
                GuestFormStyles(get<StylingManager>())
            }

            // SavedStateHandle is not declared in any module here; it must come from Koin's view
            // model resolution when the view model is requested.
            viewModel {
                GuestViewModel(get<SavedStateHandle>())
            }
            
            // Factories call their provider on every resolution, while singles cache the first
            // result for the application's life.
            factory<LoadContentUseCase> {
                DataProvider.getLoadContentUseCase()
            }

            single<AnalyticsTracker> { CoreProvider.getAnalyticsTracker() }
            factory<AmcnResources> { CoreProvider.getResources() }

            // Core config
            factory<AppConfig> { CoreProvider.getConfigProvider() }
            factory<CoreConfig> { CoreProvider.getLocalAppConfig() }

            // Expose auth core repository via its setup object
            factory<com.dravetec.libraries.auth.core.data.repository.AuthRepository> {
                AuthKoinSetup.getAuthRepository()
            }

            // Expose DataProvider AuthRepository
            factory<AuthRepository> { DataProvider.getAuthRepository() }
            // The plain get() resolves whichever of the two AuthRepository types the constructor
            // parameter declares.
            factory { FetchAuthTokenUseCase(get()) }
            factory { GalaxyGuestUseCase(get()) }
            factory { DataProvider.provideSignOutUseCase() }
            // The type argument of CoreProvider.get is inferred from the declared binding.
            factory<ClearWatchlistUseCase> { CoreProvider.get() }
            
        }

        val uiDi = module {
            // The context passed to initKoin is captured here and reused for every mapper; the
            // width is read anew each time, so a rotated screen gives a new value.
            factory<Mapper<ContentModel, Guest>> {
                GuestPageMapper(
                    placeholders = get(),
                    imageWidth = context.resources.displayMetrics.widthPixels,
                    defaultImagePlaceholderResId = get(qualifier = named("defaultImagePlaceholderResId")),
                    resources = get(),
                    context = context
                )
            }
        }

        // koinApplication creates a standalone instance rather than starting the global Koin
        // context.
        GuestDependencies.INSTANCE.setApp(
            koinApplication {
                modules(listOf(stylingDi, dataDi, uiDi))
            }
        )
    }

    /** Initialize once (safe to call multiple times). */
    @Synchronized
    fun init(
        stylingManager: StylingManager,
        context: Context
    ): GuestModuleInitializer {
        // Koin is built before the SDK starts, and the flag is set only after both succeed, so a
        // throw leaves it false for a retry.
        if (!isInitialized) {
            initKoin(stylingManager, context)
            AmcnSdk.initialize(stylingManager)
            isInitialized = true
        }
        // Returns the object itself so calls can be chained.
        return this
    }
}
