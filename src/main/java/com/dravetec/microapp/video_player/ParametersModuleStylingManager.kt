/*
 * Wraps a ready StylingManager as a Koin definition lambda.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.styling.StylingManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ParametersModuleStylingManager(
    stylingManager: StylingManager
) : (Scope, ParametersHolder) -> StylingManager {
    private val stylingManager = stylingManager

    /**
     * Returns that same captured instance on every resolution and ignores scope and parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = stylingManager
}
