package com.welvator.mobile

import com.dravetec.core.CoreProvider
import com.dravetec.core.message.AmcnResources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition that supplies the shared [AmcnResources] from the [CoreProvider].
 */
object ResourcesDefinition: Function2<Scope, ParametersHolder, AmcnResources> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AmcnResources {
        // Neither scope nor parameters are used, so every injection site receives whatever
        // CoreProvider returns.
        return CoreProvider.amcnResources()
    }
}
