/*
 * Builds a private Koin application for the explore feature and hands it to ExploreDiModule, so
 * explore classes resolve their view models, use cases, mappers and layout config from it rather
 * than from a global Koin context. Styling comes from the caller, while most other bindings reach
 * into CoreComponents, DataComponents, DataProvider or AuthKoinSetup only when first resolved. The
 * initialized flag, checked under a lock, keeps the setup and SDK initialization from running
 * again after a successful run.
 */
package com.dravetec.microapp.explore

import com.dravetec.AmcnSdk
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.CoreComponents
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataComponents
import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentWithDataUseCase
import com.dravetec.domain.usecase.GetContentPagingUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.content_compiler.domain.ContentEndpointUseCase
import com.dravetec.domain.usecase.GetContentByQueryUseCase
import com.dravetec.microapp.R
import com.dravetec.microapp.explore.di.ExploreDiModule
import com.dravetec.microapp.explore.mapping.ModuleListMapper
import com.dravetec.microapp.explore.mapping.PageMapper
import com.dravetec.microapp.explore.model.ExploreLayoutConfig
import com.dravetec.microapp.explore.model.ExploreModel
import com.dravetec.microapp.explore.pager.ExplorePageViewModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.watchlist.WatchListUpdates
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Sets up the explore module's dependencies.
 * The setup runs once, on the first call to [initialize].
 */
object ExploreModule {
    @Volatile
    private var initialized: Boolean = false

    /**
     * Assembles three modules without resolving anything, since each definition lambda runs only
     * when something first asks for its type.
     */
    private fun setupKoin(stylingManager: StylingManager) {
        val stylingModule = module {
            // Captures the caller's instance, so every lookup returns that exact object.
            single<StylingManager> { stylingManager }
        }
        val coreModule = module {

            single<ScreenRouter> {
                // A single, so CoreComponents is asked once and the result is reused for every
                // later injection.
                CoreComponents.screenRouter()
            }

            // AppConfig provided by core
            factory<AppConfig> {
                CoreComponents.appConfig()
            }

            // Single: the settings are read once, on first request, and kept for this Koin
            // application's lifetime. Koin holds no null, so a missing link gives empty settings.
            single<ConfigSettings?> {
                CoreComponents.appConfig().configContainer?.configSection()?.settings ?: ConfigSettings()
            }

            // Read from the local app config on first request and cached; ExploreLayoutConfig
            // pulls it by this qualifier.
            single<Int>(named("defaultImagePlaceholderResId")) {
                CoreComponents.localAppConfig().defaultImagePlaceholderResId
            }
            // PageMapper receives this and the next drawable through these exact qualifier
            // strings, so renaming either side makes resolution fail at runtime.
            single<Int>(named("searchComponentIconSearchResId")) {
                R.drawable.amcn_search_ic_search
            }

            single<Int>(named("searchActiveComponentIconSearchResId")) {
                R.drawable.amcn_search_ic_activate_search
            }

            single<ExploreStyleProvider> {
                ExploreStyleProvider(get())
            }
            // Unqualified, so a plain get() for an Int resolves here, while the named Ints above
            // are reached only through their qualifiers.
            single<Int> {
                ExploreStyleProvider(get()).getImagePlaceholderBackgroundColor()
            }

            // ViewModels
            viewModel {
                ExploreViewModel(get())
            }

            viewModel {
                ExplorePageViewModel(get())
            }

            // UseCases backed by the data layer
            factory<LoadContentUseCase> {
                // A factory, so every injection calls into the data layer again instead of reusing
                // an earlier instance.
                DataComponents.loadContentUseCase()
            }
            factory<ContentEndpointUseCase> {
                DataProvider.getContentEndpointUseCase()
            }
            factory<GetContentByQueryUseCase> {
                GetContentByQueryUseCase(DataComponents.contentByQueryRepository())
            }

            factory<RecentlyWatchedQueryUseCase> {
                RecentlyWatchedQueryUseCase(DataComponents.recentlyWatchedRepository())
            }

            // Each resolution asks DataComponents for the watchlist repository again, and each of
            // these three use cases gets its own wrapper.
            factory<AddItemUseCase> { AddItemUseCase(DataComponents.watchlistRepository()) }
            factory<RemoveItemUseCase> { RemoveItemUseCase(DataComponents.watchlistRepository()) }
            factory<GetWatchlistUseCase> { GetWatchlistUseCase(DataComponents.watchlistRepository()) }

            factory<DomainUseCase> {
                // AuthKoinSetup.instance is read each time this is resolved, not when the module
                // is built.
                DomainUseCase(AuthKoinSetup.instance.authRepository)
            }
            factory<LoadContentWithDataUseCase> { DataProvider.getLoadContentWithDataUseCase() }

            single<AnalyticsTracker> {
                CoreComponents.analyticsTracker()
            }

            single<WatchListUpdates> {
                CoreComponents.watchListUpdates()
            }

            factory<AmcnResources> {
                CoreComponents.amcnResources()
            }
        }

        val dataComponentModule = module{

            // Injection sites must use the same qualifier string as this and the list-of-lists
            // mapper, because there is no unqualified binding for these Mapper types.
            factory<Mapper<PageMapper.Source, ExploreModel>>(named("explore_data_mapper")) {
                PageMapper(
                    get(named("searchComponentIconSearchResId")),
                    get(named("searchActiveComponentIconSearchResId"))
                )
            }

            factory<Mapper<ModuleListMapper.Source, ListOfListsModel>>(
                named("list_of_list_data_mapper")
            ) {
                ModuleListMapper(get())
            }

            factory<ExploreLayoutConfig> {
                ExploreLayoutConfig(
                    get(),
                    get(named("defaultImagePlaceholderResId")),
                    get()
                )
            }
        }

        // Hand the module's own Koin application to the explore DI holder
        ExploreDiModule.INSTANCE.setApp(
            koinApplication {
                // koinApplication builds a standalone instance that is not started in the global
                // context, so only lookups made through ExploreDiModule see these definitions.
                modules(
                    listOf(
                        stylingModule,
                        coreModule,
                        dataComponentModule,
                    )
                )
            }
        )
    }

    /**
     * Initializes the explore module and all its dependencies.
     * This method is thread-safe and will only initialize once.
     */
    @Synchronized
    fun initialize(stylingManager: StylingManager): ExploreModule {
        // The check runs inside the synchronized method, so two concurrent first calls cannot both
        // run the setup.
        if (!initialized) {
            setupKoin(stylingManager)
            AmcnSdk.initialize(stylingManager)
            // The flag is set last: if setupKoin or AmcnSdk.initialize throws, it stays false and
            // a later call runs both steps again.
            initialized = true
        }
        // Returning the object lets callers chain further calls onto initialize.
        return this
    }
}
