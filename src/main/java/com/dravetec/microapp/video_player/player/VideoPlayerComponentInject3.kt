/*
 * Looks up BaseCasting in Koin on each call, forwarding the stored qualifier and the optional
 * parameter producer.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.casting.BaseCasting

internal class VideoPlayerComponentInject3(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<BaseCasting>(0), () -> BaseCasting {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): BaseCasting {
        // A scope-owning component resolves from its own scope; any other component falls back to
        // the root scope.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(BaseCasting::class, qualifier, parameters)
    }
}
