/*
 * Koin definition that returns CoreProvider's RoutingEventBus. As a single in the feature module,
 * the first bus returned is kept for all later injections.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.routing.event_bus.RoutingEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RoutingEventBusProvider : Function2<Scope, ParametersHolder, RoutingEventBus> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RoutingEventBus {
        return CoreProvider.provideRoutingEventBus()
    }
}
