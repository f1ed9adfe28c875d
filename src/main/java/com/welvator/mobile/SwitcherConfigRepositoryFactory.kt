package com.welvator.mobile

import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * SwitcherConfigRepositoryFactory is a singleton object that provides an instance of SwitcherConfigRepository.
 * It acts as a factory for accessing the switcherConfigRepository from ConfigsDi.
 */
data object SwitcherConfigRepositoryFactory : Function2<Scope, ParametersHolder, SwitcherConfigRepository> {
    /**
     * Exposes the repository held by ConfigsDi under its concrete SwitcherConfigRepository type.
     * The scope and parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): SwitcherConfigRepository =
        ConfigsDi.getSwitcherConfigRepository()
}
