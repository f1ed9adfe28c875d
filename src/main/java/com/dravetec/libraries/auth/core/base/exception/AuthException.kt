/*
 * The base auth exception; its message and cause are both optional.
 */
package com.dravetec.libraries.auth.core.base.exception

open class AuthException(
    message: String? = null,
    cause: Throwable? = null,
) : Exception(message, cause)
