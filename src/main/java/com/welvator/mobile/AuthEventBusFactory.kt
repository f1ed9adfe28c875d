package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.auth.event_bus.AuthEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AuthEventBusFactory is a singleton object that implements Function2 to provide an instance of [AuthEventBus].
 *
 * It acts as a factory for creating and retrieving [AuthEventBus] instances using [CoreComponents].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [AuthEventBus] whenever it is requested.
 *
 */
data object AuthEventBusFactory : Function2<Scope, ParametersHolder, AuthEventBus> {
    /**
     * Invokes the factory to provide an instance of AuthEventBus.
     *
     * @param scope - The Koin Scope used for dependency resolution.
     * @param parameters - The ParametersHolder used for passing additional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthEventBus = CoreComponents.authEventBus()
}
