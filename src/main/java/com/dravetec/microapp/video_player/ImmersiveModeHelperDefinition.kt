/*
 * Koin definition that creates a new ImmersiveModeHelper on each invocation, taking nothing from
 * the scope or parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.helpers.ImmersiveModeHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ImmersiveModeHelperDefinition: Function2<Scope, ParametersHolder, ImmersiveModeHelper> = { _, _ ->
    ImmersiveModeHelper()
}
