/*
 * Wraps the AppConfig lookup in a function, so the config is fetched from Koin when the function
 * is called rather than when the provider is built. Every invoke repeats the lookup.
 */
package com.dravetec.downloads

import com.dravetec.core.base_domain.model.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves AppConfig from the component's own Koin scope, or from the root scope
class ConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AppConfig {
    override fun invoke(): AppConfig {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        // A null qualifier selects the definition registered without a qualifier.
        return scope.get(clazz = AppConfig::class, qualifier, parameters)
    }
}
