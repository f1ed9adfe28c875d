/*
 * Koin definition lambda that returns the TokenAuthProvider resolved by MvpdSdkDiModule.
 */
package com.welvator.mobile

import com.dravetec.libraries.auth.core.data.auth_provider.TokenAuthProvider
import com.dravetec.libraries.auth.mvpd.sdk.di.MvpdSdkDiModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MvpdAuthProviderFactory : (Scope, ParametersHolder) -> TokenAuthProvider {
    override fun invoke(
        scopeInstance: Scope,
        parameters: ParametersHolder,
    ): TokenAuthProvider {
        // The scope and parameters passed by Koin are ignored.
        return MvpdSdkDiModule.resolveTokenAuthProvider()
    }
}
