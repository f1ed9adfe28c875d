/*
 * Resolves an Android Context through Koin lazily, as a zero-argument function that a component
 * can hold before the Context is needed.
 */
package com.welvator.mobile.vm

import android.content.Context
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ContextProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Context>(0), () -> Context {
    override fun invoke(): Context {
        // The scope is chosen again on every call, so a scoped component gets the Context bound in
        // its own scope and any other component falls back to the root scope.
        return if (component is KoinScopeComponent){
            // Resolve from the component's own scope
            component.scope.get(Context::class, qualifier, parameters)
        }else{
            // Resolve from global koin
            component.getKoin().scopeRegistry.rootScope.get(Context::class, qualifier, parameters)
        }
    }
}
