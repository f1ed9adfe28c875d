/*
 * Wraps a BaseCasting built elsewhere as a Koin definition lambda.
 */
package com.dravetec.microapp.video_player

import com.dravetec.casting.BaseCasting
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ParametersModuleBaseCasting(
    castingManager: BaseCasting
) : (Scope, ParametersHolder) -> BaseCasting {
    private val castingManager = castingManager

    /**
     * Returns the same captured instance on every resolution and ignores scope and parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = castingManager
}
