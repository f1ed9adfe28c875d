/*
 * Resolves an AdsPlayer from Koin on each invoke, using the component's own scope when it is a
 * KoinScopeComponent and the root scope otherwise. Being a function type, it serves as a () ->
 * AdsPlayer provider; results are not cached here.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.ads.AdsPlayer
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerAdsInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> AdsPlayer {

    override fun invoke(): AdsPlayer {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<AdsPlayer>(qualifier, parameters)
    }
}
