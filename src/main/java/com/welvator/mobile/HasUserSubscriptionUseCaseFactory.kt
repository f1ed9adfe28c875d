package com.welvator.mobile

import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.HasUserSubscriptionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * HasUserSubscriptionUseCaseFactory is a data object that implements the Function2 interface
 * to provide an instance of HasUserSubscriptionUseCase. It serves as a factory for dependency
 * injection and is used to retrieve the plan use case for checking if a user has an active
 * subscription within the application.
 */
data object HasUserSubscriptionUseCaseFactory : Function2<Scope, ParametersHolder, HasUserSubscriptionUseCase> {
    /**
     * Invokes the factory to provide an instance of HasUserSubscriptionUseCase.
     *
     * @param scope The Koin scope that defines the lifecycle of the dependency.
     * @param parameters The parameters holder that may contain additional parameters
     *                   for the factory method.
     * @return An instance of HasUserSubscriptionUseCase.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HasUserSubscriptionUseCase =
        SubscriptionsDi.getPlanUseCase()

}
