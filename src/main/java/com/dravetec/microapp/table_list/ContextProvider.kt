/*
 * Fetches the Android Context from Koin on each invocation, using the component's scope if it is a
 * KoinScopeComponent and the root scope otherwise.
 */
package com.dravetec.microapp.table_list

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ContextProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Context {
    /**
     * No caching here; repeated calls go to Koin again.
     */
    override fun invoke(): Context =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(Context::class, qualifier, parameters)
}
