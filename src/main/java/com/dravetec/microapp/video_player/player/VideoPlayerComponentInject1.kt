/*
 * Lazily fetches a VideoPlayerStylingHelper from Koin each time it is invoked, passing on the
 * qualifier and parameter producer stored at construction.
 */
package com.dravetec.microapp.video_player.player

internal class VideoPlayerComponentInject1(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<VideoPlayerStylingHelper>(0), () -> VideoPlayerStylingHelper {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): VideoPlayerStylingHelper {
        // Components that carry their own scope resolve from it; every other component falls back
        // to its Koin instance's root scope.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(VideoPlayerStylingHelper::class, qualifier, parameters)
    }
}
