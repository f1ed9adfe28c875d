/*
 * Koin definition that supplies the ConfigDataStore held by ConfigsDi.instance.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigDataStoreDefinition : (Scope, ParametersHolder) -> ConfigDataStore {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigDataStore {
        // Comes from ConfigsDi.instance rather than the scope passed in, so scope and parameters
        // are ignored.
        return ConfigsDi.instance.configDataStore
    }
}
