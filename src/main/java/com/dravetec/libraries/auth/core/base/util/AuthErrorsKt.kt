/*
 * Helpers that turn auth problems into AuthException-based failures. The Result.Companion
 * extensions wrap a message and an optional cause in AuthException, and throwAuthException throws
 * one directly. mapAuthError turns selected HTTP error codes into TokenRefreshError.
 */
package com.dravetec.libraries.auth.core.base.util

import com.dravetec.core.auth.TokenRefreshError
import com.dravetec.core.exceptions.NetworkManagerHttpException
import com.dravetec.core.extensions.toFailureResult
import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.AmcnToken
import com.dravetec.core.m15.auth.model.M15Model
import com.dravetec.libraries.auth.core.base.exception.AuthException
import com.dravetec.libraries.auth.core.base.exception.GenericAuthException
import retrofit2.Response

fun <T> Result.Companion.toFailureResult(message: String? = null, cause: Throwable? = null): Result<T> {
    return failure<T>(AuthException(message, cause))
}

fun throwAuthException(message: String? = null, cause: Throwable? = null): Nothing =
    throw AuthException(message, cause)

fun unspecifiedException(): AuthException =
    GenericAuthException()

/**
 * A 2xx response gives a success holding the body, which may be null. Any other response gives a
 * failure whose message carries the status code, so a 404 reads "Unsuccessful response. code =
 * 404".
 */
fun <T> Response<T>.responseToResult(): Result<T?> =
    if (this.isSuccessful()) body().toSuccessResult() else AuthException("Unsuccessful response. code = ${code()}").toFailureResult()

/**
 * This never returns, because throwAuthException has type Nothing. The token's string form goes
 * into the message.
 */
fun AmcnToken.throwAlreadyAuthorised(): AuthException = throwAuthException("User is already authorised. $this")

fun <T> Result.Companion.alreadyAuthorisedResult(): Result<T> = Result.toFailureResult("User is already authorised")

fun <T> Result.Companion.unauthorisedResult(): Result<T> = Result.toFailureResult("User is unauthorised")

fun <T> Result.Companion.authFailureResult(message: String?): Result<T> = Result.toFailureResult(message)

// HTTP 400/401/403 responses are reported as token refresh errors.
fun Throwable.mapAuthError(): Throwable = when (val it = this) {
    is NetworkManagerHttpException -> {
        // Any other code, such as 500, comes back unchanged, as does any throwable that is not a
        // NetworkManagerHttpException. The original exception is kept inside the
        // TokenRefreshError.
        if (it.code == 401 || it.code == 403 || it.code == 400)
            TokenRefreshError(it)
        else
            it
    }
    else -> this
}

fun <T> Result.Companion.noPreauthorizedResourcesResult(ids: List<String>): Result<T> =
    Result.failure(AuthException("There is no preauthorized resources from : $ids"))

fun illegalUserTypeException(user: M15Model): AuthException =
    AuthException("Illegal user type: $user")
