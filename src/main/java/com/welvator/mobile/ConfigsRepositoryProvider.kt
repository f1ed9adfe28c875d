/*
 * Wraps a Koin lookup of ConfigsRepository in a no-argument function, with the qualifier and
 * parameters fixed at construction, so callers can defer the lookup until they need it.
 */
package com.welvator.mobile

import com.dravetec.libraries.configs.domain.ConfigsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// Resolves from the component's own scope if it has one, else from the root scope.
class ConfigsRepositoryProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ConfigsRepository {
    /**
     * The scope is picked again on each call rather than cached.
     */
    override fun invoke() =
        (component.let { if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope })
            .let {
                // Koin's get throws if the chosen scope has no matching definition.
                it.get<ConfigsRepository>(
                    qualifier = qualifier,
                    parameters = parameters,
                )
            }
}
