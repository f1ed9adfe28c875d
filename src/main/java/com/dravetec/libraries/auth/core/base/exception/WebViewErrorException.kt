package com.dravetec.libraries.auth.core.base.exception

/**
 * The sign-in page failed to load.
 */
class WebViewErrorException(
    val errorCode: Int,
    val errorMessage: String,
) : AuthException("$errorCode: $errorMessage")
