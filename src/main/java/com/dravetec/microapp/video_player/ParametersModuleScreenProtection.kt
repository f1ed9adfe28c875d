/*
 * Turns an existing ScreenProtection into a Koin definition lambda.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.model.ScreenProtection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ParametersModuleScreenProtection(
    screenProtection: ScreenProtection
) : (Scope, ParametersHolder) -> ScreenProtection {
    private val screenProtection = screenProtection

    /**
     * Every call yields the one captured instance and ignores both the scope and the parameters
     * passed in.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = screenProtection
}
