/*
 * Builds a private Koin application for the home feature and publishes it through HomeKoinContext,
 * once per process. `initialize` sets up AppInjector, then assembles three modules: view models,
 * use cases and bridges to the static CoreProvider, DataProvider and EpgProvider getters; an
 * analytics tracker; and a card-mapping module. Most factories only forward to a provider getter.
 * BuildHomePageUseCase, the card mapper map and HomePageMapper are built from other definitions
 * resolved in the same scope, so all three modules must be registered in one application. Every
 * definition is a factory or view model, so each lookup runs its factory again.
 */
package com.dravetec.compose_layout_mobile.home.di

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.dravetec.base.utils.enums.ListCardKind
import com.dravetec.compose_layout.deprecated.ComposeScreenStyling
import com.dravetec.compose_layout.model.CardModelBase
import com.dravetec.compose_layout_mobile.home.deprecated.HomeDeprecatedViewModel
import com.dravetec.compose_layout_mobile.home.domain.model.MemberHomeDTO
import com.dravetec.compose_layout_mobile.home.domain.usecase.BuildHomePageUseCase
import com.dravetec.compose_layout_mobile.home.presentation.MemberHomeViewModel
import com.dravetec.compose_layout_mobile.home.presentation.mapping.HomePageMapper
import com.dravetec.compose_layout_mobile.home.presentation.model.MemberHomeState
import com.dravetec.compose_layout_mobile.shared.mappings.circlecard.CircleCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.continuewatchingcard.ContinueWatchingCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.imagecard.ImageCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.linkcard.LinkCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.livechannel.LiveChannelCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.postercard.PosterCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.promoherocard.PromoHeroCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.spotlightcard.SpotlightCardMapper
import com.dravetec.compose_layout_mobile.shared.mappings.squarecard.SquareCardMapper
import com.dravetec.content_compiler.domain.ContentEndpointUseCase
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.di.CoreDi
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.data.DataProvider
import com.dravetec.data.content_compiler.ContentCompilerRepositoryContract
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.presentation.model.placeholder.PlaceholderParams
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.di.AppInjector
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.content_compiler.domain.LoadContentWithDataUseCase
import com.dravetec.libraries.epg.di.EpgProvider
import com.dravetec.libraries.epg.domain.usecase.GetProgramsDataUseCase
import kotlin.coroutines.CoroutineContext
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object HomeKoinInitializer : HomeKoinComponent {
    @Volatile
    private var initialized = false

    /**
     * Synchronized so two threads calling at the same time cannot both pass the check and build
     * two Koin applications. The second caller waits, sees the flag set and returns early. Returns
     * this so a call can be chained.
     */
    @Synchronized
    fun initialize(context: Context): HomeKoinInitializer {
        // Later calls ignore their `context` argument; the context from the first successful call
        // stays registered as the Android context.
        if (initialized) return this

        // AppInjector is set up before the Koin application is published, because
        // IconProviderFactory calls AppInjector.getIconRegistry whenever IconRegistry is resolved.
        AppInjector.initialize(context)
        configureKoin(context)
        // Set only after configureKoin returns. If it throws, the flag stays false and a later
        // call tries the whole setup again.
        initialized = true
        return this
    }

    /**
     * Passed to `module(moduleDeclaration = ...)` in configureKoin, which calls `invoke` with the
     * new module to register its definitions.
     */
    private object AnalyticsModule : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            // `it` is the ParametersHolder of the lookup; the factory ignores it and the scope.
            module.factory<AnalyticsTracker> { AnalyticsFactory.invoke(this, it) }
        }

        private object AnalyticsFactory : Function2<Scope, ParametersHolder, AnalyticsTracker> {
            override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsTracker {
                return CoreProvider.getAnalyticsTracker()
            }
        }
    }

    /**
     * Registers every definition the home screens need except card mapping and analytics. Each
     * entry delegates to a nested factory object, which receives the resolving scope and the
     * lookup parameters.
     */
    private object HomeModule : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            with(module) {
                // Registered with the `viewModel` DSL, so Koin's view-model APIs resolve these
                // within Android's ViewModel store instead of creating a fresh instance on each
                // plain lookup.
                viewModel<HomeDeprecatedViewModel> { DeprecatedHomeViewModelFactory.invoke(this, it) }
                viewModel<MemberHomeViewModel> { HomeViewModelFactory.invoke(this, it) }
                factory<ComposeScreenStyling> { DeprecatedComposeLayoutFactory.invoke(this, it) }
                // Registered under a qualifier, so only lookups using the same qualifier, as
                // HomeUseCaseFactory does, find this definition; an unqualified CoroutineContext
                // lookup does not.
                factory<CoroutineContext>(qualifier = CoreDi.CoreQualifiers.getCoroutineContextQualifier()) {
                    CoroutineContextFactory.invoke(
                        this,
                        it
                    )
                }
                factory<BuildHomePageUseCase> { HomeUseCaseFactory.invoke(this, it) }
                factory<ScreenRouter> { RouterFactory.invoke(this, it) }
                factory<LocalAppConfig> { ConfigFactory.invoke(this, it) }
                factory<AmcnResources> { ResourcesFactory.invoke(this, it) }
                factory<AppConfig> { ConfigProviderFactory.invoke(this, it) }
                factory<LoadContentUseCase> { ContentCompilerFactory.invoke(this, it) }
                factory<LoadContentWithDataUseCase> { ContentCompilerRepositoryFactory.invoke(this, it) }
                factory<GetProgramsDataUseCase> { EpgUseCaseFactory.invoke(this, it) }
                factory<ContentEndpointUseCase> { ContentDomainFactory.invoke(this, it) }
                factory<ContentCompilerRepositoryContract> { ContentCompilerDataFactory.invoke(this, it) }
                factory<LocalizationProvider> { LocalizationProviderFactory.invoke(this, it) }
                // Declared with a nullable type because PageConfigFactory can return null;
                // HomeMapperFactory reads it with getOrNull and supplies a default.
                factory<ConfigSettings?> { PageConfigFactory.invoke(this, it) }
                factory<IconRegistry> { IconProviderFactory.invoke(this, it) }
            }
        }

        private object HomeViewModelFactory : Function2<Scope, ParametersHolder, MemberHomeViewModel> {
            override fun invoke(scope: Scope, params: ParametersHolder): MemberHomeViewModel {
                // The SavedStateHandle must be resolvable from the scope; if it is not,
                // `scope.get` throws and no view model is created. Parameters passed by the caller
                // are not used.
                return MemberHomeViewModel(scope.get<SavedStateHandle>())
            }
        }

        private object DeprecatedHomeViewModelFactory : Function2<Scope, ParametersHolder, HomeDeprecatedViewModel> {
            override fun invoke(scope: Scope, params: ParametersHolder): HomeDeprecatedViewModel {
                return HomeDeprecatedViewModel()
            }
        }

        private object DeprecatedComposeLayoutFactory : Function2<Scope, ParametersHolder, ComposeScreenStyling> {
            override fun invoke(scope: Scope, params: ParametersHolder): ComposeScreenStyling {
                return ComposeScreenStyling()
            }
        }

        private object CoroutineContextFactory : Function2<Scope, ParametersHolder, CoroutineContext> {
            override fun invoke(scope: Scope, params: ParametersHolder): CoroutineContext {
                return CoreProvider.getCoroutineContext()
            }
        }

        /**
         * Unlike most factories here, this one assembles its result from other definitions in the
         * same scope instead of calling a provider directly.
         */
        private object HomeUseCaseFactory : Function2<Scope, ParametersHolder, BuildHomePageUseCase> {
            override fun invoke(scope: Scope, params: ParametersHolder): BuildHomePageUseCase {
                // These lookups go through the HomeModule factories, so the use case ends up with
                // objects from DataProvider, CoreProvider and EpgProvider.
                val contentCompilerUseCase = scope.get<LoadContentWithDataUseCase>()
                val localizationProvider = scope.get<LocalizationProvider>()
                val epgUseCase = scope.get<GetProgramsDataUseCase>()
                // Must use the same qualifier as the CoroutineContext definition above, or the
                // lookup finds no match and throws.
                val coroutineContext = scope.get<CoroutineContext>(qualifier = CoreDi.CoreQualifiers.getCoroutineContextQualifier())

                return BuildHomePageUseCase(
                    loadContentUseCase = contentCompilerUseCase,
                    getProgramsDataUseCase = epgUseCase,
                    localizationProvider = localizationProvider,
                    dispatcher = coroutineContext
                )
            }
        }

        private object RouterFactory : Function2<Scope, ParametersHolder, ScreenRouter> {
            override fun invoke(scope: Scope, params: ParametersHolder): ScreenRouter {
                return CoreProvider.getScreenRouter()
            }
        }

        private object ConfigFactory : Function2<Scope, ParametersHolder, LocalAppConfig> {
            override fun invoke(scope: Scope, params: ParametersHolder): LocalAppConfig {
                return CoreProvider.getLocalAppConfig()
            }
        }

        private object ResourcesFactory : Function2<Scope, ParametersHolder, AmcnResources> {
            /**
             * The return type is inferred from CoreProvider.getAmcnResources and must conform to
             * AmcnResources to satisfy the Function2 type argument.
             */
            override fun invoke(scope: Scope, params: ParametersHolder) = CoreProvider.getAmcnResources()
        }

        private object ConfigProviderFactory : Function2<Scope, ParametersHolder, AppConfig> {
            /**
             * Same inference as ResourcesFactory, here for AppConfig.
             */
            override fun invoke(scope: Scope, params: ParametersHolder) = CoreProvider.getAppConfig()
        }

        private object ContentCompilerFactory : Function2<Scope, ParametersHolder, LoadContentUseCase> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ): LoadContentUseCase = DataProvider.getLoadContentUseCase()
        }

        private object ContentCompilerRepositoryFactory : Function2<Scope, ParametersHolder, LoadContentWithDataUseCase> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ): LoadContentWithDataUseCase = DataProvider.getLoadContentWithDataUseCase()
        }

        private object EpgUseCaseFactory : Function2<Scope, ParametersHolder, GetProgramsDataUseCase> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ): GetProgramsDataUseCase = EpgProvider.getPrograms()
        }

        private object ContentDomainFactory : Function2<Scope, ParametersHolder, ContentEndpointUseCase> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ): ContentEndpointUseCase {
                return DataProvider.getContentEndpointUseCase()
            }
        }

        private object ContentCompilerDataFactory : Function2<Scope, ParametersHolder, ContentCompilerRepositoryContract> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ): ContentCompilerRepositoryContract {
                return DataProvider.getContentCompilerRepository()
            }
        }

        private object LocalizationProviderFactory : Function2<Scope, ParametersHolder, LocalizationProvider> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ): LocalizationProvider {
                return CoreProvider.getLocalizationProvider()
            }
        }

        private object PageConfigFactory : Function2<Scope, ParametersHolder, ConfigSettings?> {
            override fun invoke(scope: Scope, params: ParametersHolder): ConfigSettings? {
                // Each step is a safe call, so a null at any level yields null. For example, when
                // configContainer() returns null, the definition resolves to null instead of
                // throwing.
                return CoreProvider.getAppConfig().configContainer()?.configSection()?.configSettings()
            }
        }

        private object IconProviderFactory : Function2<Scope, ParametersHolder, IconRegistry> {
            /**
             * Depends on AppInjector.initialize having run, which `initialize` does before
             * building the Koin application.
             */
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ) = AppInjector.getIconRegistry()
        }
    }

    /**
     * Supplies the card-kind-to-mapper map and the home page mapper; the home page mapper resolves
     * the map from this same module.
     */
    private object CardMappingModule : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            with(module) {
                // A factory, so each lookup builds a new map with new mapper instances.
                factory<Map<String, Converter2<CardModelBase, MobileComponent>>> {
                    CardMapperFactory.invoke(this, it)
                }
                factory<Converter2<MemberHomeDTO, MemberHomeState>> { HomeMapperFactory.invoke(this, it) }
            }
        }

        private object CardMapperFactory : Function2<Scope, ParametersHolder, Map<String, Converter2<CardModelBase, MobileComponent>>> {
            /**
             * The map literal is inferred with a common converter type, and the cast restates it
             * as the declared type. Because generic type arguments are erased, the cast is not
             * checked at runtime. Each entry's key is the `cardKey` of a ListCardKind; a lookup
             * with a key not listed returns null. For example, FEATURED_HERO is served by
             * SpotlightCardMapper. IconRegistry is resolved twice, once for each mapper that takes
             * it, so the factory runs twice.
             */
            @Suppress("UNCHECKED_CAST")
            override fun invoke(scope: Scope, params: ParametersHolder): Map<String, Converter2<CardModelBase, MobileComponent>> {
                // Keyed by card kind; each mapper handles its own card model subtype
                return mapOf(
                    ListCardKind.POSTER_CARD.cardKey to PosterCardMapper(),
                    ListCardKind.CIRCLE_CARD.cardKey to CircleCardMapper(),
                    ListCardKind.IMAGE_CARD.cardKey to ImageCardMapper(),
                    ListCardKind.FEATURED_HERO.cardKey to SpotlightCardMapper(),
                    ListCardKind.LIVE_EPG_CARD.cardKey to LiveChannelCardMapper(resources = scope.get<AmcnResources>()),
                    ListCardKind.CONTINUE_IMAGE_CARD.cardKey to ContinueWatchingCardMapper(iconManager = scope.get<IconRegistry>()),
                    ListCardKind.SQUARE_CARD.cardKey to SquareCardMapper(),
                    ListCardKind.LINK_CARD.cardKey to LinkCardMapper(),
                    ListCardKind.PROMO_HERO.cardKey to PromoHeroCardMapper(iconManager = scope.get<IconRegistry>())
                ) as Map<String, Converter2<CardModelBase, MobileComponent>>
            }
        }

        /**
         * Resolves the card mapper map and the IconRegistry from the scope, so CardMappingModule
         * and HomeModule must be loaded into the same application. An absent or null
         * ConfigSettings is replaced by a default-constructed instance.
         */
        private object HomeMapperFactory : Function2<Scope, ParametersHolder, Converter2<MemberHomeDTO, MemberHomeState>> {
            override fun invoke(
                scope: Scope,
                params: ParametersHolder
            ): Converter2<MemberHomeDTO, MemberHomeState> {
                // The placeholder resource id is read from the local app config each time this
                // mapper is created, not once at setup. Without config settings there is no remote
                // placeholder.
                return HomePageMapper(
                    PlaceholderParams(
                        imagePlaceholder = CoreProvider.getLocalAppConfig().defaultImagePlaceholderResId,
                        remotePlaceholders = scope.getOrNull<ConfigSettings>() ?: ConfigSettings()
                    ),
                    scope.get<Map<String, Converter2<CardModelBase, MobileComponent>>>(),
                    iconManager = scope.get<IconRegistry>(),
                )
            }
        }
    }

    /**
     * Uses `koinApplication` rather than a global start, so these definitions live only in this
     * application. They are reachable only through HomeKoinContext once it is set at the end.
     */
    private fun configureKoin(context: Context) {
        val homeModule = module(moduleDeclaration = HomeModule)
        val cardMappingModule = module(moduleDeclaration = CardMappingModule)
        val analyticsModule = module(moduleDeclaration = AnalyticsModule)
        val koinApp = koinApplication {
            // Registers the context passed to `initialize` as the application's Android context.
            androidContext(context)
            // No type is defined in more than one of these modules, so their order in the list
            // does not decide any override.
            modules(
                listOf(
                    homeModule,
                    analyticsModule,
                    cardMappingModule
                )
            )
        }
        // Until this runs, HomeKoinContext has no application set; the `initialized` flag is set
        // only after this step completes.
        HomeKoinContext.INSTANCE.setApp(app = koinApp)
    }
}
