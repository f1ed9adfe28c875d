package com.welvator.mobile

import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.ConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ConfigProviderFactory is a singleton object that provides an instance of ConfigProvider.
 * It acts as a factory for accessing the configProvider from ConfigsDi.
 */
data object ConfigProviderFactory : Function2<Scope, ParametersHolder, ConfigProvider> {
    /**
     * Returns ConfigsDi.configProvider as read at call time. Koin's scope and parameters play no
     * part in resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigProvider =
        ConfigsDi.configProvider
}
