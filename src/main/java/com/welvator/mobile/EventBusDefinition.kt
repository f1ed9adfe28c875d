/*
 * Hands Koin the OpenCommandEventBus through a definition-shaped function that returns
 * CoreProvider.openCommandEventBus() directly, without resolving anything from the scope.
 */
package com.welvator.mobile

import com.dravetec.core.CoreProvider
import com.dravetec.core.eventbus.OpenCommandEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EventBusDefinition : Function2<Scope, ParametersHolder, OpenCommandEventBus> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OpenCommandEventBus {
        return CoreProvider.openCommandEventBus()
    }
}
