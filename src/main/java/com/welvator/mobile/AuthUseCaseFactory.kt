package com.welvator.mobile

import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.domain.usecase.AuthUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AuthUseCaseFactory is a singleton object that implements Function2 to provide an instance of [AuthUseCase].
 *
 * It acts as a factory for creating and retrieving [AuthUseCase] instances using [AuthKoinSetup].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [AuthUseCase] whenever it is requested.
 *
 */
data object AuthUseCaseFactory : Function2<Scope, ParametersHolder, AuthUseCase> {
    /**
     * Invokes the factory to provide an instance of AuthUseCase.
     *
     * @param scope The Koin Scope used for dependency resolution.
     * @param parameters The ParametersHolder used for passing additional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthUseCase =
        AuthKoinSetup.getAuthUseCase()
}
