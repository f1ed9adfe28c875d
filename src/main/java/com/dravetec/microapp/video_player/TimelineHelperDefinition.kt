/*
 * Koin definition that creates a new TimelineHelper on each invocation, ignoring both the scope
 * and the parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.microapp.video_player.player.timeline.TimelineHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val TimelineHelperDefinition: Function2<Scope, ParametersHolder, TimelineHelper> = { _, _ ->
    TimelineHelper()
}
