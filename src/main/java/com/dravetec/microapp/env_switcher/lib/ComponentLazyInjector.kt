/*
 * Wraps a component, with an optional qualifier and parameters, as a no-argument function that
 * looks up AppConfig in that component's Koin scope.
 */
package com.dravetec.microapp.env_switcher.lib

import android.content.ComponentCallbacks
import com.dravetec.core.base_domain.model.config.AppConfig
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * ComponentLazyInjector resolves the [AppConfig] from the Koin scope of the given component.
 */
class ComponentLazyInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppConfig {

    override fun invoke(): AppConfig {
        // Nothing is cached, so each call repeats the scope lookup.
        return callbacks.getKoinScope().get(AppConfig::class, qualifier, parameters)
    }
}
