package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.alexa.event_bus.DeeplinkEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AlexaEventBusFactory is a singleton object that implements Function2 to provide an instance of [DeeplinkEventBus].
 *
 * It acts as a factory for creating and retrieving [DeeplinkEventBus] instances using [CoreComponents].
 *
 * @For usage - This object can be used as a factory lambda in dependency injection frameworks, such as Koin,
 * to provide an instance of [DeeplinkEventBus] whenever it is requested.
 *
 */
data object AlexaEventBusFactory : Function2<Scope, ParametersHolder, DeeplinkEventBus> {
    /**
     * The declared type is DeeplinkEventBus, so consumers inject it by that type. Parameters
     * passed to get() are ignored, and the instance comes from CoreComponents.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeeplinkEventBus =
        CoreComponents.deeplinkEventBus()
}
