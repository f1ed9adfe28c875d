/*
 * Exposes authentication operations as suspending calls, each of which wraps a command around the
 * caller's continuation and hands it to the command bus, whose handler resumes it with a Result.
 * The bus's command flow is also held as an eagerly started state flow of auth events, and
 * observers see only the events that carry an authorization. On construction, the first event
 * collected from that state is written to local storage.
 */
package com.dravetec.libraries.auth.core.data.auth_manager

import com.dravetec.core.di.CoreQualifiers
import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.core.m15.auth.model.M15NoAuth
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.data.commands.CheckAuthenticationCommand
import com.dravetec.libraries.auth.core.data.commands.LogInCommand
import com.dravetec.libraries.auth.core.data.commands.LogOutCommand
import com.dravetec.libraries.auth.core.data.commands.ProvideCookiesCommand
import com.dravetec.libraries.auth.core.data.commands.ProvideHeadersCommand
import com.dravetec.libraries.auth.core.data.commands.AuthCommand
import com.dravetec.libraries.auth.core.data.model.AuthEvent
import com.dravetec.libraries.auth.core.data.model.AuthEventWithData
import com.dravetec.libraries.auth.core.data.model.NoAuthEvent
import com.dravetec.libraries.auth.core.di.AuthComponent
import com.dravetec.libraries.auth.core.di.AuthQualifiers
import com.dravetec.libraries.base.base.command.CommandProcessor
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import org.koin.core.component.inject

/**
 * Public Api for auth library.
 */
class AuthenticationManagerImpl : AuthManagerService, AuthComponent {

    private val scope by inject<CoroutineScope>(CoreQualifiers.scopeQualifier)
    private val localStorage by inject<LocalStorage<M15Model>>(AuthQualifiers.userStorage)
    private val commandBus by inject<CommandProcessor<AuthEvent, AuthCommand<*>>>()

    /**
     * SharingStarted.Eagerly starts collecting as soon as the object is built and keeps the latest
     * event, so NoAuthEvent is the value until the bus emits something.
     */
    private val authEvents = commandBus.commandsFlow
        .stateIn(scope, SharingStarted.Eagerly, NoAuthEvent)

    /**
     * Events without data are dropped, so a subscriber receives nothing while the state is
     * NoAuthEvent; because the source is a StateFlow, a new subscriber first gets the current
     * event if it carries an authorization.
     */
    private val authFlow = authEvents
        .filter { it is AuthEventWithData }
        .map { (it as AuthEventWithData).authorization }

    private val authRepository by inject<AuthManagerActions>()

    override suspend fun logout(): Result<UnAuthUser> {
        return emit {
            // The caller stays suspended until the LogOutCommand handler resumes the continuation;
            // if it is never resumed, only cancellation ends the wait.
            commandBus.handle(LogOutCommand(it))
        }
    }

    override suspend fun isLoggedIn(): Result<Boolean> {
        return emit {
            commandBus.handle(CheckAuthenticationCommand(it))
        }
    }

    override fun observeAuthState(): Flow<M15Authorization> {
        return authFlow
    }

    override suspend fun getTokenHeaders(): Result<Map<String, String>> {
        return emit {
            commandBus.handle(ProvideHeadersCommand(it))
        }
    }

    override suspend fun authenticate(authParams: AuthParams): Result<M15Session> {
        return emit {
            commandBus.handle(LogInCommand(it, authParams))
        }
    }

    override fun getActions(): AuthManagerActions {
        return authRepository
    }

    override suspend fun getHeaders(): Result<Map<String, String>> {
        // This sends ProvideCookiesCommand, whereas getTokenHeaders sends ProvideHeadersCommand.
        return emit {
            commandBus.handle(ProvideCookiesCommand(it))
        }
    }

    /**
     * Builds the command from the caller's continuation, so the result type T is fixed by
     * whichever handler resumes it.
     */
    private suspend fun <T> emit(command: (CancellableContinuation<Result<T>>) -> Unit): Result<T> {
        return suspendCancellableCoroutine { continuation ->
            command(continuation)
        }
    }

    /**
     * This block is declared after the property initializers, so authEvents already exists here;
     * take(1) makes the collection end after its current value is saved.
     */
    init {
        scope.launch {
            authEvents
                .take(1)
                .collect { authEvent ->
                    when (authEvent) {
                        NoAuthEvent -> localStorage.save(M15NoAuth.INSTANCE)
                        is AuthEventWithData -> {
                            localStorage.save(authEvent.authorization)
                        }
                    }
                }
        }
    }
}
