/*
 * Koin definition that creates a new TextTracksDataProvider on each invocation, taking nothing
 * from the scope or parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.track.text.TextTracksDataProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val TextTracksDataProviderDefinition: Function2<Scope, ParametersHolder, TextTracksDataProvider> = { _, _ ->
    TextTracksDataProvider()
}
