/*
 * Builds a new IapDependencies on every call, which IapSdk's factory binding triggers on each
 * lookup; Koin's scope and parameters are unused.
 */
package com.dravetec.microapp.iap

import com.dravetec.microapp.iap.domain.usecase.IapDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PurchaseUseCaseFactory : (Scope, ParametersHolder) -> IapDependencies {
    override fun invoke(scope: Scope, params: ParametersHolder): IapDependencies {
        return IapDependencies()
    }
}
