/*
 * An AuthException subtype that keeps the URL string it was created with.
 */
package com.dravetec.libraries.auth.mvpd.sdk.domain.exception

import com.dravetec.libraries.auth.core.base.exception.AuthException

class MvpdProviderUrlException(val url: String) : AuthException()
