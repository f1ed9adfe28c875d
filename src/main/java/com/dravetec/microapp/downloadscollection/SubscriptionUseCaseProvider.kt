/*
 * Koin definition that serves GetSubscriptionInfoUseCase by delegating to
 * SubscriptionsDi.getRestoreUseCase. It is registered as a factory, so SubscriptionsDi is
 * consulted on every injection.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.libraries.subscriptions.di.SubscriptionsDi
import com.dravetec.libraries.subscriptions.domain.usecases.GetSubscriptionInfoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SubscriptionUseCaseProvider : Function2<Scope, ParametersHolder, GetSubscriptionInfoUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): GetSubscriptionInfoUseCase {
        return SubscriptionsDi.getRestoreUseCase()
    }
}
