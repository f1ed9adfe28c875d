/*
 * Supplies GetProductsUseCase for IapSdk's factory binding by returning
 * SubscriptionsDi.getPurchaseUseCase(), so each lookup calls it again; the Koin arguments go
 * unread.
 */
package com.dravetec.microapp.iap

import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.GetProductsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubscriptionUseCaseFactory : (Scope, ParametersHolder) -> GetProductsUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetProductsUseCase {
        return SubscriptionsDi.getPurchaseUseCase()
    }
}
