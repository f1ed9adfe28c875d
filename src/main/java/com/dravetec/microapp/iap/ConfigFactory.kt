/*
 * Supplies LocalAppConfig for CoreModule's factory binding by returning CoreProvider's config; the
 * Koin scope and parameters are ignored.
 */
package com.dravetec.microapp.iap

import com.dravetec.core.CoreProvider
import com.dravetec.core.config.LocalAppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigFactory : (Scope, ParametersHolder) -> LocalAppConfig {
    override fun invoke(scope: Scope, params: ParametersHolder): LocalAppConfig {
        return CoreProvider.getLocalAppConfig()
    }
}
