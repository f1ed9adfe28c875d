/*
 * Wires the auth libraries in a fixed order and returns an AuthRepository that signs in against
 * the given server. First the MVPD module is set up with the server's base URL, then the Galaxy
 * module, then AuthKoinSetup. AuthKoinSetup receives ExternalDefinitions whose lambdas resolve
 * providers from those modules. Last, an AuthConfig with the server's base URL is saved to auth
 * storage, and only then is the repository fetched.
 */
package com.dravetec.libraries.auth

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.dravetec.libraries.auth.amcn.di.AmcnDiModule
import com.dravetec.libraries.auth.core.data.auth_provider.MultipleAuthProvider
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.di.ExternalDefinitions
import com.dravetec.libraries.auth.galaxy.di.GalaxyDiModule
import com.dravetec.libraries.auth.mvpd.sdk.di.MvpdSdkDiModule
import com.dravetec.libraries.auth.mvpd.sdk.domain.MvpdProviderSettings
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The auth libraries set up as the app sets them up, signing in against the backend stand-in. */
object AuthStandIn {
    fun start(context: Context, server: BackendStandIn): AuthRepository {
        MvpdSdkDiModule.initialize(
            context,
            MvpdProviderSettings("", "", "adobepass://android.app", "welvator", listOf("welvator"), 0, 0, false),
            server.baseUrl,
        )
        GalaxyDiModule.initialize { ApplicationProvider.getApplicationContext() }
        // Each override returns a Koin definition lambda that ignores its scope and parameters.
        AuthKoinSetup.initialize(object : ExternalDefinitions {
            override fun context() = { _: Scope, _: ParametersHolder -> context }
            // The providers are resolved only when Koin invokes this definition, which needs the
            // two modules initialized above.
            override fun authProvider() = { _: Scope, _: ParametersHolder ->
                MultipleAuthProvider(
                    mvpdAuthProvider = MvpdSdkDiModule.resolveMvpdAuthProvider(),
                    amcAuthProvider = AmcnDiModule.resolveAmcnAuthProvider(),
                    galaxyAuthProvider = GalaxyDiModule.resolveAuthProvider(),
                )
            }
            override fun tokenAuthProvider() = { _: Scope, _: ParametersHolder -> MvpdSdkDiModule.resolveTokenAuthProvider() }
            override fun authProviderActions() = { _: Scope, _: ParametersHolder -> AmcnDiModule.resolveAuthProviderActions() }
        })
        // Saved before the repository is fetched, so it finds the server's base URL and device
        // details in storage.
        AuthKoinSetup.getAuthStorage().save(AuthConfig(server.baseUrl, "device-1", "welvator", "android", "welvator", "1.0"))
        return AuthKoinSetup.getAuthRepository()
    }
}
