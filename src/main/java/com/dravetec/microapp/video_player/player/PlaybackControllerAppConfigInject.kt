package com.dravetec.microapp.video_player.player

import com.dravetec.core.base_domain.model.config.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerAppConfigInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AppConfig {

    override fun invoke(): AppConfig {
        // Falls back to the root scope when component has no scope of its own, so only
        // KoinScopeComponents see scoped AppConfig definitions.
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<AppConfig>(qualifier, parameters)
    }
}
