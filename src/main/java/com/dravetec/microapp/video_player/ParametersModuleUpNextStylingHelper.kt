/*
 * Koin definition function that builds an UpNextStylingHelper on each invocation from the
 * StylingManager resolved in the calling scope.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.player.components.up_next.UpNextStylingHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ParametersModuleUpNextStylingHelper : (Scope, ParametersHolder) -> UpNextStylingHelper {
    override fun invoke(scope: Scope, params: ParametersHolder): UpNextStylingHelper = kotlin.run {
        // scope.get fails unless a StylingManager is registered in this scope or a scope it links
        // to.
        UpNextStylingHelper(scope.get<StylingManager>())
    }
}
