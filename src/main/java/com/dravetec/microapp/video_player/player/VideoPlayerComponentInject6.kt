/*
 * Resolves a VideoPlayerUi from Koin on every invoke, with the qualifier and parameter producer
 * supplied at construction.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi

internal class VideoPlayerComponentInject6(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<VideoPlayerUi>(0), () -> VideoPlayerUi {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): VideoPlayerUi {
        // A component owning a scope is asked for that scope; every other component resolves from
        // Koin's root scope, so scoped definitions are not seen there.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(VideoPlayerUi::class, qualifier, parameters)
    }
}
