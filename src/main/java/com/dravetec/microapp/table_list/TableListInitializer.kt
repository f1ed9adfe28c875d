/*
 * Builds a standalone Koin application from three modules and stores it for the table list screen.
 * initialize lets only the first successful call build it, while a direct call to startKoin builds
 * and stores a new one each time. Most bindings wrap CoreProvider and DataComponents. The mapper
 * module then combines them into TableListParams and three named page mappers.
 */
package com.dravetec.microapp.table_list

import android.content.Context
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.data.DataComponents
import com.dravetec.domain.usecase.recently_watched.GetRecentlyWatchedUseCase
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedQueryUseCase
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.category.di.CategoryKoinContext
import com.dravetec.microapp.table_list.mapping.ListOfListsPageMapper
import com.dravetec.microapp.table_list.mapping.MyStuffPageMapper
import com.dravetec.microapp.table_list.model.MyStuffPageModel
import com.dravetec.microapp.table_list.model.TableListModel
import com.dravetec.microapp.table_list.model.TableListParams
import com.dravetec.microapp.table_list.model.TableListPlaceholders
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Sets up the table list screen's own Koin application (CategoryKoinContext), which its fragment
 * and view model resolve from.
 */
object TableListInitializer {

    /**
     * Volatile so that a read sees the last write, while writes happen only inside the
     * synchronized initialize.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * Synchronized so that two concurrent first calls cannot both build the application. The flag
     * is set only after startKoin returns, so if startKoin throws, the flag stays false and a
     * later call tries again.
     */
    @Synchronized
    fun initialize(context: Context, stylingManager: StylingManager) = apply {
        if (initialized) return@apply
        // The application context is passed, so the graph binds that context and not the caller's.
        startKoin(context.applicationContext, stylingManager)
        initialized = true
    }

    // Builds the screen's Koin application from its styling, feature and mapper modules
    fun startKoin(context: Context, stylingManager: StylingManager) {
        val stylingModule = module {
            single<StylingManager> { stylingManager }
            single<TableListStyles> { TableListStyles(get()) }
        }
        val featureModule = module {
            single<Context> { context }
            single<ScreenRouter> { CoreProvider.provideScreenRouter() }
            // A factory binding calls CoreProvider on each resolution, while a single binding
            // calls it once and keeps the instance.
            factory<AppConfig> { CoreProvider.provideAppConfig() }
            factory<LocalAppConfig> { CoreProvider.provideLocalAppConfig() }
            factory<AmcnResources> { CoreProvider.provideAmcnResources() }
            single<AnalyticsTracker> { CoreProvider.provideAnalyticsTracker() }
            factory<NetworkClient> { CoreProvider.provideNetworkClient() }
            single<WatchListUpdates> { CoreProvider.watchListUpdates() }
            // The named Int holds the local config's placeholder drawable, read once on first
            // resolution.
            single<Int>(named("defaultImagePlaceholderResId")) {
                CoreProvider.provideLocalAppConfig().defaultImagePlaceholderResId
            }
            // TableListParams resolves both its image width and its image height from this unnamed
            // Int binding, so each of them is 0.
            single<Int> { 0 }

            factory<LoadContentUseCase> { DataComponents.loadContentUseCase() }
            factory<GetWatchlistUseCase> { GetWatchlistUseCase(DataComponents.watchlistRepository()) }
            factory<AddItemUseCase> { AddItemUseCase(DataComponents.watchlistRepository()) }
            factory<RemoveItemUseCase> { RemoveItemUseCase(DataComponents.watchlistRepository()) }
            factory<RecentlyWatchedQueryUseCase> {
                RecentlyWatchedQueryUseCase(DataComponents.recentlyWatchedRepository())
            }
            factory<GetRecentlyWatchedUseCase> { GetRecentlyWatchedUseCase(DataComponents.recentlyWatchedRepository()) }

            // Callers pass the route the screen was opened with.
            viewModel { params ->
                TableListViewModel(navigation = params.get<RouteModel>(), isWatchListMode = false)
            }
        }
        val mappersModule = module {
            // TableListParams is rebuilt on each resolution, so the placeholder image is read from
            // the remote config at that moment. A null anywhere in that chain gives every card
            // kind a null placeholder image.
            factory<TableListParams> {
                TableListParams(
                    TableListPlaceholders(
                        CoreProvider.provideAppConfig().configContainer?.configSection?.configSettings()?.placeholderImage
                    ),
                    get(named("defaultImagePlaceholderResId")),
                    get(),
                    get(),
                )
            }
            // The view model asks for these mappers by these exact names.
            factory<Mapper<ContentModel, TableListModel>>(named("table_list_data_mapper")) {
                // Each mapper receives a fresh TableListParams from the factory above.
                ListOfListsPageMapper(get())
            }
            factory<Mapper<ContentModel, MyStuffPageModel>>(named("my_stuff_data_mapper")) {
                MyStuffPageMapper(get())
            }
            // The watch list name resolves to the same mapper class as my stuff.
            factory<Mapper<ContentModel, MyStuffPageModel>>(named("watch_list_data_mapper")) {
                MyStuffPageMapper(get())
            }
        }

        CategoryKoinContext.setApp(
            koinApplication {
                // koinApplication builds an application that is not registered as the global Koin
                // instance, so it is reached through the context it is stored in.
                modules(listOf(stylingModule, featureModule, mappersModule))
            }
        )
    }
}
