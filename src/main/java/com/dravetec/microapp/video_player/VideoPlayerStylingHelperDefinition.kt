/*
 * Koin definition that builds a VideoPlayerStylingHelper around the StylingManager found in the
 * calling scope.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.player.VideoPlayerStylingHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerStylingHelperDefinition : (Scope, ParametersHolder) -> VideoPlayerStylingHelper {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VideoPlayerStylingHelper {
        // Koin throws if no StylingManager is registered; each call makes a new helper.
        return VideoPlayerStylingHelper(scope.get<StylingManager>())
    }
}
