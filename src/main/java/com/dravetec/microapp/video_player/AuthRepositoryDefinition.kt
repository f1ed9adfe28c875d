/*
 * Koin definition that supplies the AuthRepository obtained from the auth library's AuthKoinSetup.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthRepositoryDefinition : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository {
        // Read from AuthKoinSetup.instance, not resolved from the given scope, so scope and
        // parameters are ignored.
        return AuthKoinSetup.instance.getAuthRepository()
    }
}
