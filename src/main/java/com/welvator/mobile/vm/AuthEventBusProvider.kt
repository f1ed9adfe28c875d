/*
 * Supplies AuthEventBus from Koin as a function with no arguments, and does not resolve it until
 * invoke runs.
 */
package com.welvator.mobile.vm

import com.dravetec.core.auth.event_bus.AuthEventBus
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthEventBusProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<AuthEventBus>(0), () -> AuthEventBus {
    override fun invoke(): AuthEventBus {
        // The smart cast lets scope be read directly. Whether repeated calls return the same
        // instance depends on how the definition is registered in Koin, because this method does
        // not cache anything.
        return if (component is KoinScopeComponent){
            // Resolve from the component's own scope
            component.scope.get(AuthEventBus::class, qualifier, parameters)
        }else{
            // Resolve from global koin
            component.getKoin().scopeRegistry.rootScope.get(AuthEventBus::class, qualifier, parameters)
        }
    }
}
