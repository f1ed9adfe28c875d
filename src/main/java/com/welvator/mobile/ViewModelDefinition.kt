/*
 * Hands Koin a MainViewModel through a definition-shaped function.
 */
package com.welvator.mobile

import com.welvator.mobile.vm.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelDefinition: Function2<Scope, ParametersHolder, MainViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MainViewModel {
        // Each call constructs a fresh MainViewModel with no constructor arguments.
        return MainViewModel()
    }
}
