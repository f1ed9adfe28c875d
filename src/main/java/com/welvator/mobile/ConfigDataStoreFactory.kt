package com.welvator.mobile

import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.di.ConfigsDi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ConfigDataStoreFactory is a singleton object that provides an instance of ConfigDataStore.
 * It acts as a factory for accessing the configDataStore from ConfigsDi.
 */
data object ConfigDataStoreFactory : Function2<Scope, ParametersHolder, ConfigDataStore> {
    /**
     * Reads ConfigsDi.configDataStore on each call without caching. Koin's scope and parameters
     * play no part in resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigDataStore =
        ConfigsDi.configDataStore()
}
