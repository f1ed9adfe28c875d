/*
 * Supplies the core bindings that the email-capture modules resolve through get(), such as the
 * analytics tracker, localization provider, content loader and config data store. AppKoin installs
 * this lambda with the other modules, after calling ConfigsDi.initialize. Each factory calls its
 * provider again whenever it is resolved.
 */
package com.dravetec.compose_layout_mobile.login.di

import com.dravetec.compose_layout.deprecated.ComposeScreenStyling
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.data.DataProvider
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import org.koin.core.module.Module

/**
 * Core DI bindings. Exposes objects from CoreProvider, DataProvider and ConfigsDi
 * as Koin factories.
 */
val CoreModule: Module.() -> Unit = {
    factory<AmcnResources> { CoreProvider.amcnResources() }
    factory<LocalAppConfig> { CoreProvider.localAppConfig() }
    factory { ComposeScreenStyling() }
    factory<ScreenRouter> { CoreProvider.screenRouter() }
    factory<AnalyticsTracker> { CoreProvider.analyticsTracker() }
    factory<LocalizationProvider> { CoreProvider.localizationProvider() }
    factory<AppConfig> {
        // Because this is a factory, every get<AppConfig>() calls CoreProvider.appConfig() anew
        // rather than caching one result.
        CoreProvider.appConfig()
    }
    factory<LoadContentUseCase> { DataProvider.loadContentUseCase() }
    factory<ConfigDataStore> { ConfigsDi.configDataStore() }
}
