/*
 * Hands out AmcnResources through a function, so the Koin lookup runs when it is called. Each
 * invoke repeats the lookup with the same qualifier and parameters.
 */
package com.dravetec.downloads

import com.dravetec.core.message.AmcnResources
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves AmcnResources from the component's own Koin scope, or from the root scope
class ResourcesProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AmcnResources {
    override fun invoke(): AmcnResources {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        // Koin throws if nothing matching AmcnResources is registered in the selected scope.
        return scope.get(clazz = AmcnResources::class, qualifier, parameters)
    }
}
