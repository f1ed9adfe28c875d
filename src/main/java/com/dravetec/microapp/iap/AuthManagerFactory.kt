/*
 * Supplies the auth manager for IapSdk's single binding by delegating to AuthKoinSetup, so Koin
 * calls it at most once per application; the scope and parameters are unused.
 */
package com.dravetec.microapp.iap

import com.dravetec.libraries.auth.core.data.auth_manager.AuthManagerService
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthManagerFactory : (Scope, ParametersHolder) -> AuthManagerService {
    override fun invoke(scope: Scope, params: ParametersHolder): AuthManagerService {
        return AuthKoinSetup.getAuthManager()
    }

}
