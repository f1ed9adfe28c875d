/*
 * Hands out the AppConfig on demand by asking Koin on each invocation; as a () -> AppConfig it
 * fits wherever a lazy factory lambda is expected.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.base_domain.model.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AppConfig {
    override fun invoke(): AppConfig =
        (
            if (component is KoinScopeComponent) {
                component.scope
            } else {
                // Components without their own scope fall back to the root scope.
                component.getKoin().scopeRegistry.rootScope
            }
        ).get(AppConfig::class, qualifier, parameters)
}
