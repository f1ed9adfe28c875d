/*
 * Refreshes the current authorization through AuthProvider. It answers the caller with whether the
 * refreshed authorization is an M15Session, and returns the refreshed result to the processor
 * unchanged.
 */
package com.dravetec.libraries.auth.core.data.commands

import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.libraries.auth.core.data.auth_provider.AuthProvider
import com.dravetec.libraries.auth.core.di.AuthComponent
import kotlinx.coroutines.CancellableContinuation
import org.koin.core.component.inject

internal class CheckAuthenticationCommand(
    continuation: CancellableContinuation<Result<Boolean>>,
) : AuthCommand<Boolean>(continuation), AuthComponent {

    private val authProvider: AuthProvider by inject()

    /**
     * Refreshes the authorization of the populated authentication state and
     * resumes the continuation with whether it is a [M15Session].
     *
     * @return authorization after the refresh
     */

    override suspend fun execute(params: Params): Result<M15Authorization> {
        val result =
            authProvider.refreshSession(params.populatedAuthenticationState.authorization)

        if (result.isSuccess) {
            // A refresh that succeeds with any authorization other than an M15Session, such as an
            // UnAuthUser, answers false.
            val authStatus = result.getOrThrow() is M15Session
            resumeContinuation(authStatus.toSuccessResult())
        }

        // A Result is either success or failure, so only one of the two branches runs and the
        // continuation is resumed once. On failure the same throwable also goes back to the
        // processor through the return value.
        result.exceptionOrNull()?.let { throwable ->
            resumeContinuation(throwable.toFailureResult())
        }

        return result
    }
}
