package com.welvator.mobile

import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.ConfigsDomainService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ConfigsDomainServiceFactory is a singleton object that provides an instance of ConfigsDomainService.
 * It acts as a factory for accessing the configsDomainService from ConfigsDi.
 */
data object ConfigsDomainServiceFactory : Function2<Scope, ParametersHolder, ConfigsDomainService> {
    /**
     * Reads the ConfigsDi property on every call rather than caching it. The scope and parameters
     * are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigsDomainService =
        ConfigsDi.configsDomainService
}
