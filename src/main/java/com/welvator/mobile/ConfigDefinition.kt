/*
 * Hands Koin an AppConfig through a function with the scope-and-parameters shape of a definition;
 * the result comes solely from CoreProvider.appConfig().
 */
package com.welvator.mobile

import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigDefinition: Function2<Scope, ParametersHolder, AppConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppConfig {
        return CoreProvider.appConfig()
    }
}
