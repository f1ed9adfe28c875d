/*
 * Wraps a prebuilt VideoPlayerUi as a Koin definition lambda.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ParametersModuleVideoPlayerUi(
    videoPlayerUi: VideoPlayerUi
) : (Scope, ParametersHolder) -> VideoPlayerUi {
    private val videoPlayerUi = videoPlayerUi

    /**
     * Hands back the same captured instance every time and ignores scope and parameters.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = videoPlayerUi
}
