package com.dravetec.libraries.auth.amcn.di

import com.dravetec.libraries.auth.amcn.data.repository.WelvaTorAuthProvider
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProviderActions

/**
 * The own-account provider, one instance for both of the auth library's bindings.
 */
object AmcnDiModule {
    private val provider by lazy { WelvaTorAuthProvider() }

    fun resolveAmcnAuthProvider(): AuthProvider = provider

    fun resolveAuthProviderActions(): AuthProviderActions = provider
}
