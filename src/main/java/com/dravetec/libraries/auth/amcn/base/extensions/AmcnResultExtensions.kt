/*
 * Builds failed Results for auth params or sessions that a provider cannot handle, with the
 * rejected value's text in the failure message.
 */
package com.dravetec.libraries.auth.amcn.base.extensions

import com.dravetec.core.m15.auth.model.AuthParams
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.libraries.auth.core.base.util.toFailureResult

fun <T> Result.Companion.unsupportedParams(params: AuthParams): Result<T> =
    Result.toFailureResult("Unsupported auth params: $params")

fun <T> Result.Companion.unsupportedSession(session: M15Authorization): Result<T> =
    Result.toFailureResult("Unsupported session: $session")
