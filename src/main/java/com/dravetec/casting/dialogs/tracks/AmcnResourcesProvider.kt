/*
 * Supplies AmcnResources lazily to whoever invokes it. Each call picks a Koin scope and resolves
 * the instance there, so nothing is looked up before first use.
 */
package com.dravetec.casting.dialogs.tracks

import com.dravetec.core.message.AmcnResources
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves AmcnResources from the component's own scope, or from the root scope.
internal class AmcnResourcesProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AmcnResources {

    override fun invoke(): AmcnResources {
        val koinScope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }

        // A null qualifier selects the unqualified definition. The parameters lambda is passed on
        // uncalled, for Koin to invoke while resolving. A missing definition makes get throw.
        return koinScope.get(
            clazz = AmcnResources::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
