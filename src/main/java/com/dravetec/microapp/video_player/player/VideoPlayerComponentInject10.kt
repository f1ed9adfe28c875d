/*
 * Resolves a PlaybackController from Koin on each invoke, using the qualifier and optional
 * parameter producer given at construction.
 */
package com.dravetec.microapp.video_player.player

internal class VideoPlayerComponentInject10(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<PlaybackController>(0), () -> PlaybackController {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): PlaybackController {
        // A KoinScopeComponent is asked for its own scope; any other component uses the root scope
        // of its Koin instance.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(PlaybackController::class, qualifier, parameters)
    }
}
