/*
 * An auth exception with a required message and no cause.
 */
package com.dravetec.libraries.auth.core.base.exception

class UnsupportedOperationAuthException(message: String) : AuthException(message)
