/*
 * Resolves a ScreenRouter from Koin when invoked, using the qualifier and parameter producer given
 * when this was built.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.routing.ScreenRouter

internal class VideoPlayerComponentInject4(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<ScreenRouter>(0), () -> ScreenRouter {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ScreenRouter {
        // Only KoinScopeComponent instances use their own scope here; all other components resolve
        // from their Koin instance's root scope.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(ScreenRouter::class, qualifier, parameters)
    }
}
