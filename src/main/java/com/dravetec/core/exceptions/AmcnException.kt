package com.dravetec.core.exceptions

/**
 * An error whose message is fit to show to the user as it is.
 */
open class AmcnException(message: String? = null, cause: Throwable? = null) : CoreException(message, cause)
