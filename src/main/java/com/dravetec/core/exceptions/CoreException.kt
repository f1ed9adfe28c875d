package com.dravetec.core.exceptions

/**
 * Base exception with an optional message and cause.
 */
open class CoreException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
