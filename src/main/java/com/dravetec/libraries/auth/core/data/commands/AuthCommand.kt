/*
 * Base type for auth commands. Each command holds the continuation of a suspended caller and
 * receives Params with the populated authentication state. It returns a Result of M15Authorization
 * to the processor and answers the caller with a Result of T.
 */
package com.dravetec.libraries.auth.core.data.commands

import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.libraries.auth.core.data.model.AuthEventWithData
import com.dravetec.libraries.base.base.command.CommandBase
import kotlinx.coroutines.CancellableContinuation

abstract class AuthCommand<T>(
    override val continuation: CancellableContinuation<Result<T>>,
) : CommandBase<AuthCommand.Params, Result<M15Authorization>, Result<T>>() {

    data class Params(
        val populatedAuthenticationState: AuthEventWithData,
    )

    private var resumed: Boolean = false

    open val isResumed: Boolean
        get() = resumed

    /**
     * Answers the caller with [error] when the command cannot run.
     */
    fun fail(error: Throwable) = resumeContinuation(Result.failure(error))
}
