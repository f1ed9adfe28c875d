/*
 * Koin definition that creates a new AudioTracksDataProvider on each invocation, taking nothing
 * from the scope or parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.track.audio.AudioTracksDataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AudioTracksDataProviderDefinition: Function2<Scope, ParametersHolder, AudioTracksDataProvider> = { _, _ ->
    AudioTracksDataProvider()
}
