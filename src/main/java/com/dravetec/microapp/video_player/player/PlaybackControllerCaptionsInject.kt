/*
 * Provides a CaptionsController by looking it up in Koin each time it is invoked. The lookup uses
 * the component's scope if it is a KoinScopeComponent, else the root scope, and passes the
 * qualifier and parameters through as given.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.track.text.CaptionsController
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerCaptionsInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> CaptionsController {

    override fun invoke(): CaptionsController {
        // The root-scope fallback means scoped CaptionsController definitions are only reachable
        // from scoped components.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<CaptionsController>(qualifier, parameters)
    }
}
