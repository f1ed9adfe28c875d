/*
 * Sets up, once, a separate Koin application for video analytics and stores it in
 * KoinApplicationHolder for KoinAware users. Its bindings only forward to CoreProvider, ConfigsDi
 * and AuthKoinSetup.
 */
package com.dravetec.video_analytics

import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.video_analytics.di.KoinApplicationHolder
import com.dravetec.video_analytics.di.KoinAware
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object VideoAnalytics: KoinAware {

    @Volatile
    private var initialized = false

    @Synchronized
    fun init(): VideoAnalytics {
        if (!initialized) {
            initKoin()
            // The flag is set only after initKoin returns. If initKoin throws, a later init call
            // tries again.
            initialized = true
        }
        return this
    }

    private fun initKoin() {
        val appModule = module {
            single<LocalAppConfig> {
                CoreProvider.provideLocalAppConfig()
            }

            single<AppConfig> {
                CoreProvider.provideAppConfig()
            }
            single<AnalyticsEventBus> {
                CoreProvider.provideAnalyticsEventBus()
            }
            // factory bindings call their provider on every resolve. The single bindings above are
            // created once per Koin application.
            factory<ConfigDataStore> {
                ConfigsDi.provideConfigDataStore()
            }
            factory<AuthRepository> {
                AuthKoinSetup.authRepository
            }
        }

        KoinApplicationHolder.setApp(
            koinApplication {
                modules(listOf(appModule))
            }
        )
    }
}
