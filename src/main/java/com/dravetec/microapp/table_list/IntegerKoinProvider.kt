package com.dravetec.microapp.table_list

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Supplies an Int on each call, keyed by the boxed Integer class; a null or non-Int result fails
 * the cast.
 */
class IntegerKoinProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Int {
    // Resolves from the component's own scope when it has one, otherwise from the root scope.
    override fun invoke(): Int =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get(Int::class.javaObjectType.kotlin, qualifier, parameters)
}
