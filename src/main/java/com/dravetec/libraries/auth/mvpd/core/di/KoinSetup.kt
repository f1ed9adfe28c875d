/*
 * Builds a Koin application that belongs only to this library, from host-supplied definitions and
 * CoreProvider values, and stores it in AuthMvpdCoreKoinContext.app instead of the global Koin
 * context. Two modules go in: one holds the API client, the other binds the host's Context and
 * mapper plus core services. Call initialize before resolving anything; a synchronized flag makes
 * it build the application once.
 */
package com.dravetec.libraries.auth.mvpd.core.di

import android.content.Context
import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.networking.NetworkClient
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.di.AuthQualifiers
import com.dravetec.libraries.auth.mvpd.core.base.extension.MvpdAuthMapper
import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdAuthApi
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import kotlin.coroutines.CoroutineContext
import org.koin.core.component.get
import org.koin.core.module.Module
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object KoinSetup : AuthMvpdCoreKoinComponent {

    /**
     * Read and written only inside the synchronized initialize, so concurrent first calls still
     * build one application.
     */
    private var initialized = false

    // Definitions supplied by the host app plus the ones taken from the core libraries
    private fun createCoreModule(externalDefinitions: AuthMvpdCoreExternalDefinitions): Module = module {
        // single keeps the first result of the host lambda, so each Koin application creates the
        // Context and mapper once.
        single<Context>(definition = externalDefinitions.context)
        single<MvpdAuthMapper>(definition = externalDefinitions.mvpdAuthProviderFacade)
        // These factory bindings call CoreProvider again on every resolution rather than caching
        // the values here.
        factory<CoroutineContext>(AuthMvpdCoreQualifiers.coroutineContextQualifier()) {
            CoreProvider.coroutineContext()
        }
        factory<NetworkClient> { CoreProvider.networkClient() }
        factory<AppConfig> { CoreProvider.appConfig() }
        // Resolvers must use this same auth-core qualifier to get the storage shared with
        // AuthKoinSetup.
        factory<LocalStorage<AuthConfig>>(AuthQualifiers.authenticationManagerConfigurationStorage) {
            AuthKoinSetup.authStorage
        }
        factory<AnalyticsTracker> { CoreProvider.analyticsTracker() }
    }

    private fun createNetworkModule(): Module = module {
        factory<MvpdAuthApi> { MvpdAuthApi() }
    }

    // Facade supplied by the host app through the external definitions
    val mvpdAuthProvider: MvpdAuthMapper get() = get()

    fun startKoinWith(externalDefinitions: AuthMvpdCoreExternalDefinitions) {
        // The assignment itself has no guard, so a direct call replaces whatever application was
        // stored before.
        AuthMvpdCoreKoinContext.app = koinApplication {
            modules(
                createNetworkModule(),
                createCoreModule(externalDefinitions)
            )
        }
    }

    // Builds the library's own Koin application only on the first call
    @Synchronized
    fun initialize(externalDefinitions: AuthMvpdCoreExternalDefinitions): KoinSetup = apply {
        if (!initialized) {
            startKoinWith(externalDefinitions)
            initialized = true
        }
    }
}
