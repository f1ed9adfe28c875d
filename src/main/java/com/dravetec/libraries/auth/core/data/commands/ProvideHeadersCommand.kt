/*
 * Answers the caller with the headers of the populated authentication state. It returns the
 * current authorization as it was, so the processor's authorization stays the same.
 */
package com.dravetec.libraries.auth.core.data.commands

import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.M15Authorization
import kotlinx.coroutines.CancellableContinuation

internal class ProvideHeadersCommand(
    continuation: CancellableContinuation<Result<Map<String, String>>>,
) : AuthCommand<Map<String, String>>(continuation) {

    override suspend fun execute(params: Params): Result<M15Authorization> {
        resumeContinuation(params.populatedAuthenticationState.headers.toSuccessResult())
        return params.populatedAuthenticationState.authorization.toSuccessResult()
    }
}
