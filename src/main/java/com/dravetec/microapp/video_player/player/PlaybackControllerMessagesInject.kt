/*
 * Gets a MessagesProvider from Koin on every invocation. A KoinScopeComponent resolves it from its
 * own scope, any other component from the root scope, with the qualifier and parameters forwarded
 * unchanged and no result kept.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.message.MessagesProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlaybackControllerMessagesInject(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> MessagesProvider {

    override fun invoke(): MessagesProvider {
        val scope = (component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope
        return scope.get<MessagesProvider>(qualifier, parameters)
    }
}
