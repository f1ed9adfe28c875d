/*
 * Resolves a ScreenProtection instance from Koin on every invoke, with the qualifier and parameter
 * producer supplied at construction.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.model.ScreenProtection

internal class VideoPlayerComponentInject2(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<ScreenProtection>(0), () -> ScreenProtection {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ScreenProtection {
        // Components implementing KoinScopeComponent look the type up in their own scope; all
        // other components use Koin's root scope instead.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(ScreenProtection::class, qualifier, parameters)
    }
}
