package com.dravetec.core.auth

import com.dravetec.core.exceptions.CoreException

/**
 * The session token could not be refreshed; the user has to sign in again.
 */
class TokenRefreshError(cause: Throwable? = null) : CoreException(cause?.message, cause)
