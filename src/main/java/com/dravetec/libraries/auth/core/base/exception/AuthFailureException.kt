package com.dravetec.libraries.auth.core.base.exception

import com.dravetec.core.m15.auth.model.M15Model

/**
 * A failed sign-in, with the auth state the provider fell back to.
 */
class AuthFailureException(
    cause: Throwable,
    val fallbackState: M15Model,
) : AuthException(cause.message, cause)
