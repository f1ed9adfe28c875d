package com.welvator.mobile

import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.ConfigsDomainProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ConfigsDomainFactory is a singleton object that provides an instance of ConfigsDomainProvider.
 * It acts as a factory for accessing the configsDomainProvider from ConfigsDi.
 */
data object ConfigsDomainFactory : Function2<Scope, ParametersHolder, ConfigsDomainProvider> {
    /**
     * Reads the ConfigsDi property on every call rather than caching it. The scope and parameters
     * are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigsDomainProvider =
        ConfigsDi.getFacade()
}
