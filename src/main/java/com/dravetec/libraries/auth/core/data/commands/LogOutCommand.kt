/*
 * Logs out a current M15Session through AuthProvider. It answers the caller with the resulting
 * UnAuthUser or the failure, and returns the same result to the processor. A user who is already
 * unauthenticated gets unauthorisedResult without any provider call. Any other authorization type
 * fails with illegalUserTypeException.
 */
package com.dravetec.libraries.auth.core.data.commands

import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.base.util.illegalUserTypeException
import com.dravetec.libraries.auth.core.base.util.unauthorisedResult
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.di.AuthComponent
import kotlinx.coroutines.CancellableContinuation
import org.koin.core.component.inject

internal class LogOutCommand(
    continuation: CancellableContinuation<Result<UnAuthUser>>,
) : AuthCommand<UnAuthUser>(continuation), AuthComponent {

    /**
     * Simple class name, used as the log tag for logout failures.
     */
    private val tag = LogOutCommand::class.java.simpleName

    val authProvider: AuthProvider by inject()

    /**
     * @return the unauthenticated user after logout, or the failure
     */
    override suspend fun execute(params: Params): Result<M15Authorization> {
        val result =
            when (val session = params.populatedAuthenticationState.authorization) {
                is M15Session -> {
                    authProvider.logout(session).also {
                        // A failed logout is recorded here but still returned, so the caller
                        // receives the same error below.
                        it.exceptionOrNull()?.let { throwable ->
                            AppLogger.recordError(tag, "Logout error", throwable)
                        }
                    }
                }

                is UnAuthUser -> {
                    Result.unauthorisedResult()
                }

                else -> illegalUserTypeException(session).toFailureResult()
            }

        // The success and failure branches exclude each other, so each execution resumes the
        // continuation exactly once.
        if (result.isSuccess) {
            val loggedOutSession = result.getOrThrow()
            resumeContinuation(loggedOutSession.toSuccessResult())
        }
        result.exceptionOrNull()?.let { throwable ->
            resumeContinuation(throwable.toFailureResult())
        }

        return result
    }
}
