/*
 * Resolves an Int from Koin on each call, from the component's own scope if it is a
 * KoinScopeComponent and the root scope otherwise; the qualifier picks which Int binding.
 */
package com.dravetec.microapp.table_list

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class IntegerProvider (
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Int {
    override fun invoke(): Int {
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(Int::class, qualifier, parameters)
    }
}
