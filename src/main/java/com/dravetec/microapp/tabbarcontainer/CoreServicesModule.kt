/*
 * Registers the Koin definitions for the tab bar container, mostly by exposing objects already
 * held in CoreComponents and DataComponents. Single entries are built on first lookup and then
 * reused, while factory entries are rebuilt on every lookup.
 */
package com.dravetec.microapp.tabbarcontainer

import androidx.lifecycle.SavedStateHandle
import com.dravetec.core.CoreComponents
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.Extras
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.FragmentRouter
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.data.DataComponents
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val CoreServicesModule = module {
    single<ScreenRouter> { CoreComponents.screenRouter }
    // As a factory, this re-reads CoreComponents.appConfig on each lookup, unlike the cached
    // settings below.
    factory<AppConfig> { CoreComponents.appConfig }
    // Resolves to null when the config container or section is absent, and keeps that result
    // afterwards.
    single<ConfigSettings?> { CoreComponents.appConfig.configContainer?.configSection?.configSettings() }
    // As the only Int definition in the loaded modules, this answers any unqualified Int lookup
    // with the tab bar height.
    single<Int> { CoreComponents.dimensions.tabBarHeight }

    factory<AmcnResources> { CoreComponents.amcnResources }

    single<TabBarStyling> {
        TabBarStyling(styling = get())
    }

    // Callers must pass a RouteModel and the Extras (or null) as parameters. The SavedStateHandle is always new
    // and empty.
    viewModel {
        TabBarContainerViewModel(
            state = SavedStateHandle(),
            navigation = it.get<RouteModel>(),
            extras = it.getOrNull<Extras>()
        )
    }

    factory<LoadContentUseCase> {
        DataComponents.loadContentUseCase()
    }

    single<AnalyticsTracker> { CoreComponents.analyticsTracker }
    // The core screen router also serves as the screen provider.
    single<FragmentRouter> { CoreComponents.screenRouter as FragmentRouter }
}
