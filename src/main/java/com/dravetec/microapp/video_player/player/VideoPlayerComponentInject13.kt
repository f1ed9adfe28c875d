/*
 * Looks up a LivestreamController in Koin on each invoke, forwarding the qualifier and optional
 * parameter producer it was built with.
 */
package com.dravetec.microapp.video_player.player

internal class VideoPlayerComponentInject13(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<LivestreamController>(0), () -> LivestreamController {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): LivestreamController {
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // If no definition matches this class and qualifier in the chosen scope, Koin throws
        // rather than returning null.
        return scope.get(LivestreamController::class, qualifier, parameters)
    }
}
