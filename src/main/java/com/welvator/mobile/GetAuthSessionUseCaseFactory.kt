package com.welvator.mobile

import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GetAuthSessionUseCaseFactory is a singleton object that provides a factory for creating an instance of
 * GetAuthSessionUseCase. It implements the Function2 interface, enabling it to be used as a lambda
 * for dependency injection.
 *
 * When Koin resolves a GetAuthSessionUseCase dependency, it calls the invoke operator of
 * GetAuthSessionUseCaseFactory to obtain the instance.
 */
data object GetAuthSessionUseCaseFactory : Function2<Scope, ParametersHolder, GetAuthSessionUseCase> {
    /**
     * Invokes the factory to provide an instance of GetAuthSessionUseCase using the
     * AuthKoinSetup singleton.
     *
     * @param scope The Koin scope that owns the instance requested.
     * @param parameters Any parameters passed from the dependency declaration.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAuthSessionUseCase =
        AuthKoinSetup.getAuthUseCaseSecondary()
}
