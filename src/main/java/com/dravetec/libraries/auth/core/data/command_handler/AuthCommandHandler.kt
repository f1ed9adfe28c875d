/*
 * Sets up the auth command processor. It is a CancellableCommandProcessor over AuthEvent and
 * AuthCommand that starts from NoAuthEvent and runs commands through one AuthCommandExecutor. Its
 * coroutine scope comes from Koin under the core scope qualifier.
 */
package com.dravetec.libraries.auth.core.data.command_handler

import com.dravetec.core.di.CoreQualifiers
import com.dravetec.libraries.auth.core.data.commands.AuthCommand
import com.dravetec.libraries.auth.core.data.model.AuthEvent
import com.dravetec.libraries.auth.core.data.model.NoAuthEvent
import com.dravetec.libraries.auth.core.di.AuthComponent
import com.dravetec.libraries.base.base.command.CancellableCommandProcessor
import com.dravetec.libraries.base.base.command.SuspendingCommandExecutor
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject

internal class AuthCommandHandler :
    CancellableCommandProcessor<AuthEvent, AuthCommand<*>>(
        NoAuthEvent
    ),
    AuthComponent {

    /**
     * Koin resolves this lazily, on first access, so the qualified scope must be registered before
     * the processor first reads scope.
     */
    private val coroutineScope: CoroutineScope by inject(CoreQualifiers.scopeQualifier)
    /**
     * Created once per handler, so the executor getter returns this same instance every time.
     */
    private val commandHandler: SuspendingCommandExecutor<AuthCommand<*>, AuthEvent> =
        AuthCommandExecutor()

    override val executor: SuspendingCommandExecutor<AuthCommand<*>, AuthEvent>
        get() = commandHandler

    override val scope: CoroutineScope
        get() = coroutineScope
}
