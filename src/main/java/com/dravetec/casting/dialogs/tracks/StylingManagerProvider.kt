/*
 * Acts as a deferred getter for the StylingManager. Every invocation chooses a Koin scope and
 * resolves from it, so the lookup happens on demand rather than at construction.
 */
package com.dravetec.casting.dialogs.tracks

import com.dravetec.core.styling.StylingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the StylingManager from the component's own scope, or from the root scope.
internal class StylingManagerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> StylingManager {

    override fun invoke(): StylingManager {
        val koinScope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }

        // Koin calls the parameters factory, if any, during this lookup. A null qualifier targets
        // the default definition, and get throws when none matches.
        return koinScope.get(
            clazz = StylingManager::class,
            qualifier = qualifier,
            parameters = parameters,
        )
    }
}
