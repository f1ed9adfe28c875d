/*
 * Fetches a TrickPlayController from Koin every time it is called, handing on the stored qualifier
 * and parameter producer.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.trickplay.TrickPlayController

internal class VideoPlayerComponentInject11(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<TrickPlayController>(0), () -> TrickPlayController {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): TrickPlayController {
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // Whether repeated calls give one shared instance or a fresh one each time depends on how
        // TrickPlayController is declared in the Koin module.
        return scope.get(TrickPlayController::class, qualifier, parameters)
    }
}
