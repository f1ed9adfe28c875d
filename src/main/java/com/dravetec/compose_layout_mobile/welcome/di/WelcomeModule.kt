/*
 * Maps the welcome feature's dependencies onto shared providers. Each factory resolves its type by
 * delegating to CoreProvider, DataProvider, AppInjector or ConfigsDi, except
 * WelcomeLoadContentUseCase, which is constructed directly. Every entry is a factory, so each
 * injection reruns its lambda, and whether consumers share an instance depends on what the
 * provider returns.
 */
package com.dravetec.compose_layout_mobile.welcome.di

import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.di.CoreQualifiers
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.message.LocalizationProvider
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.compose_layout_mobile.welcome.domain.WelcomeLoadContentUseCase
import com.dravetec.data.DataProvider
import com.dravetec.libraries.components.shared.di.AppInjector
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import kotlin.coroutines.CoroutineContext
import org.koin.core.module.Module

object WelcomeModule : (Module) -> Unit {

    override fun invoke(module: Module) {
        with(module) {
            factory<AppConfig> {
                CoreProvider.getAppConfig()
            }
            factory<AmcnResources> {
                CoreProvider.getResources()
            }
            factory<ScreenRouter> {
                CoreProvider.getScreenRouter()
            }
            factory<AnalyticsTracker> {
                CoreProvider.getAnalyticsTracker()
            }
            factory<LocalAppConfig> {
                CoreProvider.getLocalAppConfig()
            }
            // This binds the library's LoadContentUseCase type, which is distinct from the
            // WelcomeLoadContentUseCase entry below.
            factory<LoadContentUseCase> {
                DataProvider.getLoadContentUseCase()
            }
            factory<IconRegistry> {
                AppInjector.getIconRegistry()
            }
            // This is the only entry built here rather than fetched from a provider, and a new use
            // case is created on each injection.
            factory<WelcomeLoadContentUseCase> {
                WelcomeLoadContentUseCase()
            }
            factory<ConfigDataStore> {
                ConfigsDi.configDataStore()
            }
            factory<SwitcherConfigRepository> {
                ConfigsDi.getSwitcherConfigRepository()
            }
            factory<LocalizationProvider> {
                CoreProvider.getLocalizationProvider()
            }
            // This is registered under a qualifier, so consumers must request CoroutineContext
            // with the same CoreQualifiers qualifier; an unqualified lookup will not match this
            // definition.
            factory<CoroutineContext>(CoreQualifiers.getCoroutineContextQualifier()) {
                CoreProvider.getCoroutineContext()
            }
        }
    }
}
