/*
 * Looks up an Android Context in Koin on each invoke, through the component's scope when it is a
 * KoinScopeComponent and the root scope otherwise, forwarding the given qualifier and parameters.
 */
package com.dravetec.microapp.video_player.player

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerContextInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Context {

    override fun invoke(): Context {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<Context>(qualifier, parameters)
    }
}
