/*
 * Supplies RoutingEventBus from Koin as a zero-argument function, resolving it anew on every
 * invoke instead of keeping a reference.
 */
package com.welvator.mobile.vm

import com.dravetec.core.routing.event_bus.RoutingEventBus
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RoutingEventBusProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<RoutingEventBus>(0), () -> RoutingEventBus {
    override fun invoke(): RoutingEventBus {
        // The component's type picks the scope, and a scoped component that lacks a definition
        // causes a failure instead of a root-scope lookup.
        return if (component is KoinScopeComponent){
            // Resolve from the component's own scope
            component.scope.get(RoutingEventBus::class, qualifier, parameters)
        }else{
            // Resolve from global koin
            component.getKoin().scopeRegistry.rootScope.get(RoutingEventBus::class, qualifier, parameters)
        }
    }
}
