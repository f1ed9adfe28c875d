/*
 * Resolves a TimelineHelper from Koin each time it is called, preferring the component's own scope
 * when it is a KoinScopeComponent and falling back to the root scope, so scoped definitions need a
 * scoped component to be found.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.timeline.TimelineHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerTimelineInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> TimelineHelper {

    override fun invoke(): TimelineHelper {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<TimelineHelper>(qualifier, parameters)
    }
}
