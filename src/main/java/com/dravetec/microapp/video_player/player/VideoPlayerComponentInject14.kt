/*
 * Resolves an ImmersiveModeHelper from Koin whenever it is invoked, reusing the qualifier and
 * parameter producer passed in at construction.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.helpers.ImmersiveModeHelper

internal class VideoPlayerComponentInject14(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<ImmersiveModeHelper>(0), () -> ImmersiveModeHelper {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ImmersiveModeHelper {
        // Scope choice: a scope-owning component's own scope first, otherwise the root scope, so
        // definitions declared inside a component scope are reachable only in the first case.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(ImmersiveModeHelper::class, qualifier, parameters)
    }
}
