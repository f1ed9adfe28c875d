/*
 * Resolves ConfigRepository for CoreModule's factory binding by returning
 * ConfigsDi.getConfigRepository(), without reading the Koin scope or parameters it receives.
 */
package com.dravetec.microapp.iap

import com.dravetec.libraries.configs.data.repository.ConfigRepository
import com.dravetec.libraries.configs.di.ConfigsDi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigsRepositoryFactory : (Scope, ParametersHolder) -> ConfigRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): ConfigRepository {
        return ConfigsDi.getConfigRepository()
    }
}
