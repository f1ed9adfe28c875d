/*
 * Hands Koin an AuthRepository taken from AuthKoinSetup.instance; the Scope and ParametersHolder
 * arguments are ignored, so every request goes through AuthKoinSetup instead of the calling scope.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthRepositoryFactory : Function2<Scope, ParametersHolder, AuthRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): AuthRepository {
        return AuthKoinSetup.instance.getAuthRepository()
    }
}
