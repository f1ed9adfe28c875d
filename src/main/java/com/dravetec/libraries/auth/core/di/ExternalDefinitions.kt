/*
 * Each member returns a Koin definition lambda that takes the resolving scope and parameters. The
 * host app therefore decides how the context and each provider are built whenever the auth
 * library's Koin application resolves them.
 */
package com.dravetec.libraries.auth.core.di

import android.content.Context
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProviderActions
import com.dravetec.libraries.auth.core.data.auth_provider.TokenAuthProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definitions the host app gives AuthKoinSetup.initialize: the context and the auth providers.
 */
interface ExternalDefinitions {
    fun context(): (Scope, ParametersHolder) -> Context

    fun authProvider(): (Scope, ParametersHolder) -> AuthProvider

    fun tokenAuthProvider(): (Scope, ParametersHolder) -> TokenAuthProvider

    fun authProviderActions(): (Scope, ParametersHolder) -> AuthProviderActions
}
