/*
 * Hands Koin a SplashViewModel through a definition-shaped function.
 */
package com.welvator.mobile

import com.dravetec.microapp.splash.vm.SplashViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SplashViewModelDefinition : Function2<Scope, ParametersHolder, SplashViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SplashViewModel {
        // Each call constructs a fresh SplashViewModel with no arguments and no dependencies
        // resolved from the scope.
        return SplashViewModel()
    }
}
