/*
 * Builds one Koin application for the onboarding guide and registers it in OnboardingDependencies,
 * after starting the shared SDK with the same styling manager. Its module keeps the styling
 * manager and the guide styling as singletons. Routing, config, resources, analytics, content
 * loading and the config store are fetched from the core providers on each lookup, and the guide's
 * mapper and view model are built from them.
 */
package com.dravetec.onboarding_guide

import com.dravetec.AmcnSdk
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.data.DataProvider
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.onboarding_guide.di.OnboardingDependencies
import com.dravetec.onboarding_guide.mapping.OnboardingGuideMapper
import com.dravetec.onboarding_guide.model.OnboardingGuideModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.koinApplication
import org.koin.dsl.module

/**
 * Starts the onboarding guide's own Koin, which OnboardingKoinComponent reads. Only the first call
 * takes effect.
 */
object OnboardingGuideInitializer {
    /**
     * Synchronizing on the object makes concurrent callers wait, so the null check and setApp act
     * as one step and two threads cannot both build an application.
     */
    @Synchronized
    fun initialize(stylingManager: StylingManager) {
        // A later call returns here even with a different stylingManager, and the first call's
        // definitions stay in place.
        if (OnboardingDependencies.INSTANCE.app != null) return
        AmcnSdk.initialize(stylingManager)
        OnboardingDependencies.INSTANCE.setApp(
            koinApplication {
                modules(
                    module {
                        single<StylingManager> { stylingManager }
                        single { OnboardingGuideStyling(get()) }
                        // Factories ask the provider again on every get rather than keeping the
                        // first answer.
                        factory<ScreenRouter> { CoreProvider.screenRouter() }
                        factory<AppConfig> { CoreProvider.appConfig() }
                        factory<AmcnResources> { CoreProvider.amcnResources() }
                        factory<AnalyticsTracker> { CoreProvider.analyticsTracker() }
                        factory<LoadContentUseCase> { DataProvider.getLoadContentUseCase() }
                        factory<ConfigDataStore> { ConfigsDi.configDataStore() }
                        // The config is read each time the mapper is resolved. When the container,
                        // section or settings are absent, a default ConfigSettings is used; the
                        // second argument is always 0.
                        factory<Mapper<ContentModel, OnboardingGuideModel>> {
                            val settings = get<AppConfig>().configContainer?.configSection?.configSettings()
                            OnboardingGuideMapper(settings ?: ConfigSettings(), 0)
                        }
                        // The requester must pass a RouteModel as a parameter; resolving the view
                        // model without one fails.
                        viewModel { params -> OnboardingGuideViewModel(params.get<RouteModel>()) }
                    },
                )
            },
        )
    }
}
