package com.dravetec.libraries.auth.core.data.commands

import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.base.exception.AuthModelException
import com.dravetec.libraries.auth.core.base.util.alreadyAuthorisedResult
import com.dravetec.libraries.auth.core.base.util.illegalUserTypeException
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.di.AuthComponent
import kotlinx.coroutines.CancellableContinuation
import org.koin.core.component.inject

internal class LogInCommand(
    continuation: CancellableContinuation<Result<M15Session>>,
    private val authParams: AuthParams,
) : AuthCommand<M15Session>(continuation), AuthComponent {

    val authProvider: AuthProvider by inject()

    /**
     * Authenticate with the [AmcnToken] to get a session.
     *
     * @param authParams Object containing this impl specific data
     * @param token       Token of the unauthenticated user
     */
    private suspend fun callLogin(
        authParams: AuthParams,
        token: AmcnToken?,
    ): Result<M15Session> {
        return authProvider.authenticate(authParams, token)
    }

    /**
     * Logs in an unauthenticated user and resumes the continuation with the result.
     * A failure wrapped in an [AuthModelException] is unwrapped to its cause.
     *
     * @param params [Params] Consolidated snapshot of information collected prior to work
     */
    override suspend fun execute(params: Params): Result<M15Authorization> {
        // Only an UnAuthUser reaches the provider, with its token; an existing session never
        // triggers a second login.
        val result =
            when (val authorization = params.populatedAuthenticationState.authorization) {
                is UnAuthUser -> {
                    callLogin(authParams, authorization.token)
                }

                is M15Session -> {
                    // User already has a session
                    Result.alreadyAuthorisedResult()
                }

                else -> illegalUserTypeException(authorization).toFailureResult()
            }

        val throwable = result.exceptionOrNull()

        // Success and failure are mutually exclusive, so the continuation is resumed by exactly
        // one of the two branches below.
        if (result.isSuccess) {
            val state = result.getOrThrow()

            resumeContinuation(
                state.toSuccessResult()
            )
        }

        if (throwable != null) {
            // An AuthModelException is unwrapped so the caller sees the underlying error; if it
            // has no cause, the wrapper itself is passed on.
            val auth = if (throwable is AuthModelException) throwable.cause ?: throwable
            else throwable

            resumeContinuation(auth.toFailureResult())
        }

        // The returned result keeps the unwrapped exception; only the continuation gets the
        // unwrapped cause.
        return result
    }
}
