/*
 * Sets up dependency injection for the network detail feature in its own Koin application instead
 * of the global one. initialize runs startup once: it builds the application through startKoin,
 * then initializes AmcnSdk with the same styling manager, and only then marks the object as
 * initialized. startKoin combines three modules: one holding the given StylingManager, one filled
 * by FeatureModule with router, config, view models and use cases taken from CoreProvider,
 * DataProvider and DataComponents, and one with named content mappers and page parameters. The
 * finished application is handed to NetworkDetailDi.INSTANCE.
 */
package com.dravetec.microapp.network_detail

import com.dravetec.AmcnSdk
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import com.dravetec.content_compiler.domain.ContentEndpointUseCase
import com.dravetec.core.watchlist.WatchListUpdates
import com.dravetec.data.DataComponents
import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.watchlist.AddItemUseCase
import com.dravetec.domain.usecase.watchlist.RemoveItemUseCase
import com.dravetec.domain.usecase.DomainUseCase
import com.dravetec.domain.usecase.GetContentPagingUseCase
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.microapp.network_detail.di.NetworkDetailDi
import com.dravetec.microapp.network_detail.mapping.ListOfListsMapper
import com.dravetec.microapp.network_detail.mapping.PageMapper
import com.dravetec.microapp.network_detail.model.NetworkDetailModel
import com.dravetec.microapp.network_detail.model.NetworkDetailParams
import com.dravetec.microapp.network_detail.tabs.NetworkDetailTabViewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object NetworkDetailInitializer {

    /**
     * A function object that adds its definitions to whichever Module it is invoked on, so
     * startKoin can apply it inside a module builder.
     */
    private object FeatureModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.apply {
                single<ScreenRouter> { CoreProvider.provideScreenRouter() }
                // As a factory, AppConfig is fetched from CoreProvider again on every request,
                // unlike the ConfigSettings single below.
                factory<AppConfig>{
                    CoreProvider.provideAppConfig()
                }
                // The qualifier keeps this Int apart from any other Int binding;
                // NetworkDetailParams looks it up by the same name.
                single<Int>(named("defaultImagePlaceholderResId")) {
                    CoreProvider.provideLocalAppConfig().defaultImagePlaceholderResId
                }
                // Resolved once and then cached. Koin holds no null, so a config chain with a
                // missing link gives empty settings, kept for the container's lifetime.
                single<ConfigSettings?> {
                    CoreProvider.provideAppConfig().configContainer?.configSection?.configSettings() ?: ConfigSettings()
                }
                single<NetworkDetailStyling> {
                    // get() resolves the StylingManager bound in stylingModule, which sits in the
                    // same application.
                    NetworkDetailStyling(styling = get())
                }
                // The navigation value must come from parameters supplied by the caller, while
                // state is resolved from the container.
                factory<NetworkDetailViewModel> { params ->
                    NetworkDetailViewModel(
                        navigation = params.get(),
                        state = get()
                    )
                }
                // Callers must pass both the route and the tab's callback when requesting this view
                // model.
                factory<NetworkDetailTabViewModel> { params ->
                    NetworkDetailTabViewModel(
                        navigation = params.get(),
                        callback = params.get(),
                        state = get()
                    )
                }

                factory<LoadContentUseCase> {
                    DataProvider.provideLoadContentUseCase()
                }

                factory<ContentEndpointUseCase> {
                    DataProvider.getContentEndpointUseCase()
                }

                factory<GetContentPagingUseCase> {
                    DataProvider.provideContentPagingUseCase()
                }

                single<AnalyticsTracker> {
                    CoreProvider.provideAnalyticsTracker()
                }

                factory<AmcnResources> {
                    CoreProvider.provideAmcnResources()
                }
                factory<DomainUseCase> {
                    DataProvider.provideDomainUseCase()
                }
                // A card option's watch list pick, as on the table list.
                factory<AddItemUseCase> { AddItemUseCase(DataComponents.watchlistRepository()) }
                factory<RemoveItemUseCase> { RemoveItemUseCase(DataComponents.watchlistRepository()) }
                single<WatchListUpdates> { CoreProvider.watchListUpdates() }
            }
        }
    }

    /**
     * Volatile makes the latest value visible to any thread, while writes happen only inside the
     * synchronized initialize.
     */
    @Volatile
    private var initialized: Boolean = false

    /**
     * Synchronized on the object makes concurrent first calls run one at a time, so a later caller
     * sees the flag and returns at once; apply hands back the object for chaining.
     */
    @Synchronized
    fun initialize(stylingManager: StylingManager) = apply {
        if (initialized) return@apply
        startKoin(stylingManager)
        AmcnSdk.initialize(stylingManager)
        // The flag is set only after both steps return, so if either throws, the next call starts
        // over.
        initialized = true
    }

    // Builds this feature's own Koin application from its styling, feature and mapper modules
    fun startKoin(stylingManager: StylingManager) {
        // startKoin is not guarded by the flag, so each direct call builds a fresh application and
        // passes it to setApp.
        val stylingModule = module {
            single<StylingManager> { stylingManager }
        }
        val featureModule = module {
            FeatureModule(this)
        }
        val mappersModule = module {
            factory<Mapper<ContentModel, ListOfListsModel>>(named("list_of_list_data_mapper")) {
                ListOfListsMapper(get())
            }

            factory<Mapper<ContentModel, NetworkDetailModel>>(named("network_details_data_mapper")) {
                PageMapper()
            }

            factory<NetworkDetailParams>{
                NetworkDetailParams(
                    get(),
                    get(named("defaultImagePlaceholderResId")),
                    0
                )
            }
        }

        NetworkDetailDi.INSTANCE.setApp(
            koinApplication {
                modules(listOf(stylingModule, featureModule, mappersModule))
            }
        )

    }

}
