package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.utils.CoreUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * CoreUtilsFactory is a singleton object that provides an instance of CoreUtils.
 * It acts as a factory for obtaining a CoreUtils instance using dependency injection.
 */
data object CoreUtilsFactory : Function2<Scope, ParametersHolder, CoreUtils> {
    /**
     * Invokes the factory to provide an instance of CoreUtils.
     *
     * @param scope The Koin Scope used for dependency resolution.
     * @param parameters The ParametersHolder used for passing additional parameters.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoreUtils =
        CoreComponents.coreUtils()
}
