/*
 * Koin definition that supplies the AmcnResources kept in CoreComponents.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import com.dravetec.core.message.AmcnResources
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AmcnResourcesDefinition : (Scope, ParametersHolder) -> AmcnResources {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AmcnResources {
        // Read on each call; the Koin scope and parameters are not used.
        return CoreComponents.resources
    }
}
