/*
 * Supplies an AudioTrackController through Koin on every call, with no caching. A
 * KoinScopeComponent resolves from its own scope; any other component goes to the root scope,
 * where scoped definitions are not visible. The qualifier and parameters pass through unchanged.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.track.audio.AudioTrackController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerAudioTrackInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AudioTrackController {

    override fun invoke(): AudioTrackController {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<AudioTrackController>(qualifier, parameters)
    }
}
