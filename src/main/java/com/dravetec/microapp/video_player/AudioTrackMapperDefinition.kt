/*
 * Koin definition that creates a new AudioTrackMapper on each invocation, needing nothing from the
 * scope or parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.track.audio.AudioTrackMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AudioTrackMapperDefinition: Function2<Scope, ParametersHolder, AudioTrackMapper> = { _, _ ->
    AudioTrackMapper()
}
