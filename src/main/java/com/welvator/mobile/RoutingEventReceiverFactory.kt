package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.routing.event_bus.RoutingEventReceiver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * RoutingEventReceiverFactory is a singleton object that implements Function2 to provide an instance of [RoutingEventReceiver].
 *
 * It acts as a factory for creating and retrieving [RoutingEventReceiver] instances using [CoreComponents].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [RoutingEventReceiver] whenever it is requested.
 *
 */
data object RoutingEventReceiverFactory : Function2<Scope, ParametersHolder, RoutingEventReceiver> {
    /**
     * Invokes the factory to provide an instance of RoutingEventReceiver.
     *
     * @param scope The Koin Scope used for dependency resolution.
     * @param parameters The ParametersHolder used for passing additional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RoutingEventReceiver =
        CoreComponents.routingEventReceiver()
}
