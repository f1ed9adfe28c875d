/*
 * Koin definition that creates a new CaptionsController on each invocation, taking nothing from
 * the scope or parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.track.text.CaptionsController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val CaptionsControllerDefinition: Function2<Scope, ParametersHolder, CaptionsController> = { _, _ ->
    CaptionsController()
}
