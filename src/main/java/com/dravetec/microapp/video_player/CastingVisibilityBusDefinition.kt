/*
 * Koin definition that supplies the CastingVisibilityBus kept in CoreComponents.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import com.dravetec.core.eventbus.CastingVisibilityBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CastingVisibilityBusDefinition : (Scope, ParametersHolder) -> CastingVisibilityBus {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CastingVisibilityBus {
        // Taken from CoreComponents rather than the given scope, so scope and parameters have no
        // effect on which bus is returned.
        return CoreComponents.castingVisibilityBus
    }
}
