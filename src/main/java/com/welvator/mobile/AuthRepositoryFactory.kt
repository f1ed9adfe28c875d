package com.welvator.mobile

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AuthRepositoryFactory is a data object that implements the Function2 interface.
 * It serves as a factory for creating instances of AuthRepository.
 * This factory is used in dependency injection to provide an AuthRepository instance.
 */
data object AuthRepositoryFactory : Function2<Scope, ParametersHolder, AuthRepository> {
    /**
     * Invokes the factory function to provide an instance of AuthRepository.
     * @param scope The Koin scope used for dependency resolution.
     * @param parameters Additional parameters for the factory, in this case, it's not used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository = AuthKoinSetup.getAuthRepository()
}
