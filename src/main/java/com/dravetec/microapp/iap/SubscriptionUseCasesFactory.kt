/*
 * Supplies CreateSubscriptionUseCase for IapSdk's factory binding by returning
 * SubscriptionsDi.getSubscriptionUseCase() on every lookup; the scope and parameters are not used.
 */
package com.dravetec.microapp.iap

import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.CreateSubscriptionUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubscriptionUseCasesFactory :
    (Scope, ParametersHolder) -> CreateSubscriptionUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): CreateSubscriptionUseCase {
        return SubscriptionsDi.getSubscriptionUseCase()
    }
}
