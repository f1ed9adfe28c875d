/*
 * Adds the sign-in AuthType to an authorization; M15Account supplies it from authType.
 */
package com.dravetec.core.m15.auth.model

interface M15Session : M15Authorization {
    val session: AuthType
}
