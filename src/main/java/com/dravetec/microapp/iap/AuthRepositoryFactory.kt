/*
 * Resolves AuthRepository for CoreModule's factory binding by returning what
 * AuthKoinSetup.getAuthRepository gives, without reading Koin's scope or parameters.
 */
package com.dravetec.microapp.iap

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthRepositoryFactory : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthRepository {
        return AuthKoinSetup.getAuthRepository()
    }
}
