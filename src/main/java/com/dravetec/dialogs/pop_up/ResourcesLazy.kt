/*
 * Resolves AmcnResources from Koin on each call, with no caching here, passing the qualifier and
 * parameters through unchanged.
 */
package com.dravetec.dialogs.pop_up

import com.dravetec.core.message.AmcnResources
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ResourcesLazy(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AmcnResources {

    /**
     * A scoped component uses its own scope; any other component falls back to Koin's root scope.
     */
    override fun invoke() = if (component is KoinScopeComponent) {
        component.scope.get<AmcnResources>(qualifier, parameters)
    } else {
        component.getKoin().scopeRegistry.rootScope.get<AmcnResources>(qualifier, parameters)
    }

}
