/*
 * Hands Koin a LocalAppConfig through a definition-shaped function; the value comes solely from
 * CoreProvider.localAppConfig(), without resolving anything from the scope.
 */
package com.welvator.mobile

import com.dravetec.core.CoreProvider
import com.dravetec.core.config.LocalAppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoreConfigDefinition : Function2<Scope, ParametersHolder, LocalAppConfig> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalAppConfig {
        return CoreProvider.localAppConfig()
    }
}
