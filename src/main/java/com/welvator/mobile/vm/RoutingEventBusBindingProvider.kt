/*
 * Looks up RoutingEventBusBinding in Koin each time it is invoked, so a caller holding this
 * function does not touch the container until the binding is needed.
 */
package com.welvator.mobile.vm

import com.dravetec.core.routing.event_bus.RoutingEventBusBinding
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class RoutingEventBusBindingProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<RoutingEventBusBinding>(0), () -> RoutingEventBusBinding {
    override fun invoke(): RoutingEventBusBinding {
        // Only KoinScopeComponent instances resolve from their own scope, and every other
        // KoinComponent reads the root scope of its Koin instance, passing the optional qualifier
        // and parameters unchanged.
        return if (component is KoinScopeComponent){
            // Resolve from the component's own scope
            (component as KoinScopeComponent).scope.get(RoutingEventBusBinding::class, qualifier, parameters)
        }else{
            // Resolve from global koin
            component.getKoin().scopeRegistry.rootScope.get(RoutingEventBusBinding::class, qualifier, parameters)
        }
    }
}
