/*
 * Resolves a ControlsController from Koin when invoked, with the qualifier and parameter producer
 * fixed at construction.
 */
package com.dravetec.microapp.video_player.player

internal class VideoPlayerComponentInject12(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<ControlsController>(0), () -> ControlsController {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ControlsController {
        // Only components implementing KoinScopeComponent use their own scope; all others resolve
        // from the Koin root scope.
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        return scope.get(ControlsController::class, qualifier, parameters)
    }
}
