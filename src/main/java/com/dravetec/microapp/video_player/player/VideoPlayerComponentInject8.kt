/*
 * Resolves a VoiceAssistController from Koin on each invoke, using the qualifier and parameter
 * producer it was constructed with.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.voiceassist.VoiceAssistController

internal class VideoPlayerComponentInject8(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<VoiceAssistController>(0), () -> VoiceAssistController {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): VoiceAssistController {
        // Components implementing KoinScopeComponent resolve from their own scope; any other
        // component uses the root scope, so the same call can yield different instances depending
        // on the component.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(VoiceAssistController::class, qualifier, parameters)
    }
}
