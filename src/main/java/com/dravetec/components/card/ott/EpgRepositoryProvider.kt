/*
 * Function object that resolves EpgDataManager from Koin on each call. It uses the component's own
 * scope when the component is a KoinScopeComponent, and otherwise the root scope, passing the
 * given qualifier and parameters.
 */
package com.dravetec.components.card.ott

import com.dravetec.core.epg.EpgDataManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class EpgRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> EpgDataManager {
    override fun invoke(): EpgDataManager {
        val scope = when (component) {
            is KoinScopeComponent -> component.scope
            else -> component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(EpgDataManager::class, qualifier, parameters)
    }
}
