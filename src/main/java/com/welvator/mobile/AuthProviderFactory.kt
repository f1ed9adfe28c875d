/*
 * Acts as a Koin definition lambda that merges the auth providers of three separate DI modules
 * (MVPD SDK, AMCN and Galaxy) into one MultipleAuthProvider.
 */
package com.welvator.mobile

import com.dravetec.libraries.auth.amcn.di.AmcnDiModule
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.data.auth_provider.MultipleAuthProvider
import com.dravetec.libraries.auth.galaxy.di.GalaxyDiModule
import com.dravetec.libraries.auth.mvpd.sdk.di.MvpdSdkDiModule
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthProviderFactory : (Scope, ParametersHolder) -> AuthProvider {
    override fun invoke(
        scopeInstance: Scope,
        parameters: ParametersHolder,
    ): AuthProvider {
        // Each call builds a new MultipleAuthProvider around whatever the three modules resolve at
        // that moment; the Koin scope and parameters are never read.
        return MultipleAuthProvider(
            mvpdAuthProvider = MvpdSdkDiModule.resolveMvpdAuthProvider(),
            amcAuthProvider = AmcnDiModule.resolveAmcnAuthProvider(),
            galaxyAuthProvider = GalaxyDiModule.resolveAuthProvider(),
        )
    }
}
