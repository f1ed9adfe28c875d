/*
 * Acts as a Koin definition lambda that hands out the AuthProviderActions resolved by AmcnDiModule
 * instead of building one itself.
 */
package com.welvator.mobile

import com.dravetec.libraries.auth.amcn.di.AmcnDiModule
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProviderActions
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AmcnAuthProviderFactory : (Scope, ParametersHolder) -> AuthProviderActions {
    override fun invoke(
        scopeInstance: Scope,
        parameters: ParametersHolder,
    ): AuthProviderActions {
        // The Koin scope and parameters are ignored, so the result depends only on AmcnDiModule.
        return AmcnDiModule.resolveAuthProviderActions()
    }
}
