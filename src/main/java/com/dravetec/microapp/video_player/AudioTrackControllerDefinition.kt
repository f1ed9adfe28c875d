/*
 * Koin definition that creates a new AudioTrackController on each invocation with no dependencies,
 * ignoring the scope and parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.track.audio.AudioTrackController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AudioTrackControllerDefinition: Function2<Scope, ParametersHolder, AudioTrackController> = { _, _ ->
    AudioTrackController()
}
