/*
 * Fetches an AudioFocusHelper from Koin each time it is called, passing along the stored qualifier
 * and optional parameter producer.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.helpers.AudioFocusHelper

internal class VideoPlayerComponentInject15(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<AudioFocusHelper>(0), () -> AudioFocusHelper {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): AudioFocusHelper {
        // Scope components resolve from their own scope, which lets scoped helpers follow that
        // scope's lifetime; anything else resolves from the root scope.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(AudioFocusHelper::class, qualifier, parameters)
    }
}
