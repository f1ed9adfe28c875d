/*
 * Fetches a LocalAppConfig from Koin whenever invoked, choosing the component's scope for a
 * KoinScopeComponent and the root scope for anything else. Qualifier and parameters are handed
 * straight to the lookup, and nothing is cached.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.config.LocalAppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerConfigInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> LocalAppConfig {

    override fun invoke(): LocalAppConfig {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<LocalAppConfig>(qualifier, parameters)
    }
}
