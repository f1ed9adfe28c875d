package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.routing.event_bus.RoutingEventEmitter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * RoutingEventEmitterFactory is a singleton object that implements Function2 to provide an instance of [RoutingEventEmitter].
 *
 * It acts as a factory for creating and retrieving [RoutingEventEmitter] instances using [CoreComponents].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [RoutingEventEmitter] whenever it is requested.
 *
 */
data object RoutingEventEmitterFactory : Function2<Scope, ParametersHolder, RoutingEventEmitter> {
    /**
     * Invokes the factory to provide an instance of RoutingEventEmitter.
     *
     * @param scope The Koin Scope used for dependency resolution.
     * @param parameters The ParametersHolder used for passing additional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RoutingEventEmitter =
        CoreComponents.routingEventEmitter()
}
