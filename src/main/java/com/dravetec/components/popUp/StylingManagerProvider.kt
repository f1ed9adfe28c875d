/*
 * Supplies a StylingManager from Koin on each invoke. It picks the component's own scope when the
 * component is a KoinScopeComponent and the root scope otherwise, and passes the qualifier and
 * parameters through unchanged.
 */
package com.dravetec.components.popUp

import com.dravetec.core.styling.StylingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class StylingManagerProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
): Function0<StylingManager> {

    override fun invoke(): StylingManager {
        val scope = when (koinComponent) {
            is KoinScopeComponent -> {
                val scope = koinComponent.scope
                scope
            }
            else -> {
                val scope = koinComponent.getKoin().scopeRegistry.rootScope
                scope
            }
        }

        // The lookup runs on every call, and nothing is cached here.
        return scope.get(StylingManager::class, qualifier, parameters)
    }
}
