/*
 * Koin definition that returns CoreProvider's LocalAppConfig. As a factory in the feature module,
 * each injection calls CoreProvider anew.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.config.LocalAppConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigProvider : Function2<Scope, ParametersHolder, LocalAppConfig> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LocalAppConfig {
        return CoreProvider.provideLocalAppConfig()
    }
}
