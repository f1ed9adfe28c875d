/*
 * Builds, only once, a separate Koin application for the Galaxy auth library and hands it to
 * GalaxyAuthModule.instance. Its modules bind the caller's Context, the config repository,
 * GalaxyAuthProvider, the AMCN provider it delegates to and a send-message use case.
 * resolveAuthProvider then looks up a GalaxyAuthProvider through GalaxyAuthComponent.
 */
package com.dravetec.libraries.auth.galaxy.di

import android.content.Context
import com.dravetec.auth.galaxy.domain.GalaxySendMessageUseCase
import com.dravetec.libraries.auth.amcn.di.AmcnDiModule
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.galaxy.GalaxyAuthProvider
import com.dravetec.libraries.configs.data.repository.ConfigRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

internal object GalaxyDiModule: GalaxyAuthComponent {

    /**
     * Checked and set only inside the synchronized initialize, so concurrent or repeated calls
     * register Koin once; later calls just return this object.
     */
    @Volatile
    private var isInitialized: Boolean = false

    @Synchronized
    internal fun initialize(externalData: ContextProvider) =
        apply {
            if (!isInitialized) {
                registerKoin(externalData)
                isInitialized = true
            }
        }

    private fun registerKoin(externalData: ContextProvider) {
        GalaxyAuthModule.instance.setApp(
            koinApplication {
                modules(buildContextModule(externalData),  buildGalaxyModule())
            }
        )
    }

    /**
     * Creates a module that provides the [Context].
     */
    private fun buildContextModule(contextProvider: ContextProvider) = module {
        // As a factory, getContext is called again on every resolve rather than cached.
        factory<Context> { contextProvider.getContext() }
    }

    /**
     * Creates a module that contain dependencies for [GalaxyAuthProvider].
     */
    private fun buildGalaxyModule() = module {
        factory<ConfigRepository> { ConfigsDi.resolveConfigRepository() }
        factory<GalaxyAuthProvider> { GalaxyAuthProvider() }
        // The own-account provider, which fetches the sign-in of a short code once the page has used it.
        factory<AuthProvider> { AmcnDiModule.resolveAmcnAuthProvider() }
        factory<GalaxySendMessageUseCase> { GalaxySendMessageUseCase(Dispatchers.IO) }
    }

    /**
     * Each call builds a new GalaxyAuthProvider, since it is bound as a factory.
     */
    fun resolveAuthProvider(): AuthProvider = get<GalaxyAuthProvider>()

}
