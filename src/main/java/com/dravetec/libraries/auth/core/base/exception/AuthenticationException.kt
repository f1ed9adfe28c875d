/*
 * An auth exception that carries only a message, with no cause.
 */
package com.dravetec.libraries.auth.core.base.exception

class AuthenticationException(message: String?) : AuthException(message)
