package com.welvator.mobile

import com.dravetec.data.DataComponents
import com.dravetec.domain.usecase.auth.SignOutUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SignOutUseCaseFactory is a singleton object that implements Function2 to provide an instance of [SignOutUseCase].
 *
 * It acts as a factory for creating and retrieving [SignOutUseCase] instances using [DataComponents].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [SignOutUseCase] whenever it is requested.
 *
 */
data object SignOutUseCaseFactory : Function2<Scope, ParametersHolder, SignOutUseCase> {
    /**
     * SignOutUseCase is resolved through DataComponents, not AuthKoinSetup like the auth
     * factories. Both the Koin scope and the injection parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SignOutUseCase =
        SignOutUseCase()
}
