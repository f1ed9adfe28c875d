/*
 * Resolves a LocalAppConfig from Koin on each invoke. It uses the component's own scope when the
 * component is a KoinScopeComponent, and the root scope otherwise.
 */
package com.dravetec.components.popUp

import com.dravetec.core.config.LocalAppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AppConfigProvider(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
): Function0<LocalAppConfig> {
    override fun invoke(): LocalAppConfig {
        // A scoped component sees its own scope's definitions, and any other component falls back
        // to the application-wide root scope.
        val scope = when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope
            else -> {
                val scope = koinComponent.getKoin().scopeRegistry.rootScope
                scope
            }
        }

        return scope.get(LocalAppConfig::class, qualifier, parameters)
    }
}
