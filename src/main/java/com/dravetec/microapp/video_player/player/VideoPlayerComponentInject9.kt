/*
 * Fetches a KeyEventsControllerImpl from Koin each time it is invoked, passing on the stored
 * qualifier and parameter producer.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.keyevents.KeyEventsControllerImpl

internal class VideoPlayerComponentInject9(
    private val component: org.koin.core.component.KoinComponent,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> org.koin.core.parameter.ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<KeyEventsControllerImpl>(0), () -> KeyEventsControllerImpl {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KeyEventsControllerImpl {
        val scope: org.koin.core.scope.Scope =
            if (component is org.koin.core.component.KoinScopeComponent) component.scope
            else component.getKoin().scopeRegistry.rootScope
        // The lookup key is the implementation class itself, so the Koin definition must be
        // registered under, or bound to, KeyEventsControllerImpl.
        return scope.get(KeyEventsControllerImpl::class, qualifier, parameters)
    }
}
