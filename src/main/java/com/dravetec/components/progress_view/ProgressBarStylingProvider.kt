/*
 * Serves as the StylingManager source for ProgressBar's by lazy delegate. It resolves from the
 * view's Koin scope when the view is a KoinScopeComponent, and from the root scope otherwise.
 */
package com.dravetec.components.progress_view

import com.dravetec.core.styling.StylingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ProgressBarStylingProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<StylingManager> {

    /**
     * The opt-in marks use of Koin's internal API, which here is the scope registry.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): StylingManager {

        val scope = when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope
            else -> koinComponent.getKoin().scopeRegistry.rootScope
        }

        return scope.get(StylingManager::class, qualifier, parameters)
    }
}
