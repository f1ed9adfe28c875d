package com.welvator.mobile

import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.ConfigsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ConfigsUseCaseFactory is a singleton object that provides an instance of ConfigsUseCase.
 * It acts as a factory for accessing the configsUseCase from ConfigsDi.
 */
data object ConfigsUseCaseFactory : Function2<Scope, ParametersHolder, ConfigsUseCase> {
    /**
     * Returns ConfigsDi.configsUseCase as read at call time. Koin's scope and parameters play no
     * part in resolution.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigsUseCase =
        ConfigsDi.configsUseCase
}
