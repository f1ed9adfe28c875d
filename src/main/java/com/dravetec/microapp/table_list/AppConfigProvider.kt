/*
 * Resolves ConfigSettings from Koin anew each time the instance is called as a function, so
 * nothing is looked up at construction.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.base_domain.model.config.ConfigSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppConfigProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ConfigSettings {
    override fun invoke(): ConfigSettings {
        val scope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get(ConfigSettings::class, qualifier, parameters)
    }
}
