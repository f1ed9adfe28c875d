/*
 * Wraps a Koin lookup of AuthEventBusBinding in a zero-argument function, so the lookup runs only
 * when the function is called. Each call to invoke asks Koin again, using the component's own
 * scope if it has one and the root scope otherwise.
 */
package com.welvator.mobile.vm

import com.dravetec.core.auth.event_bus.AuthEventBusBinding
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AuthEventBusBindingProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<AuthEventBusBinding>(0), () -> AuthEventBusBinding {
    override fun invoke(): AuthEventBusBinding {
        // The qualifier and parameters are passed through as given, so a null qualifier selects
        // the unnamed definition, and the lookup fails instead of returning null when nothing
        // matches.
        return if (component is KoinScopeComponent){
            // Resolve from the component's own scope
            (component as KoinScopeComponent).scope.get(AuthEventBusBinding::class, qualifier, parameters)
        }else{
            // Resolve from global koin
            component.getKoin().scopeRegistry.rootScope.get(AuthEventBusBinding::class, qualifier, parameters)
        }
    }
}
