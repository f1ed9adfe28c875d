/*
 * Koin definition that returns the AppConfig supplied by CoreProvider. It is registered as a
 * factory, so CoreProvider is asked again on every injection.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigModelProvider : Function2<Scope, ParametersHolder, AppConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppConfig {
        return CoreProvider.provideAppConfig()
    }
}
