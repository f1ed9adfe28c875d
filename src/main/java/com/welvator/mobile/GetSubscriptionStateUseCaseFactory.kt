package com.welvator.mobile

import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * GetSubscriptionStateUseCaseFactory is a data object that implements the Function2 interface
 * to provide an instance of GetSubscriptionStateUseCase. It serves as a factory for
 * dependency injection and is used to retrieve the entitlement use case for checking
 * subscription states within the application.
 */
data object GetSubscriptionStateUseCaseFactory : Function2<Scope, ParametersHolder, GetSubscriptionStateUseCase> {
    /**
     * Invokes the factory to provide an instance of GetSubscriptionStateUseCase.
     *
     * @param scope The Koin scope that defines the lifecycle of the dependency.
     * @param parameters The parameters holder that may contain additional parameters
     *                   for the factory method.
     * @return An instance of GetSubscriptionStateUseCase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetSubscriptionStateUseCase =
        SubscriptionsDi.getEntitlementUseCase()

}
