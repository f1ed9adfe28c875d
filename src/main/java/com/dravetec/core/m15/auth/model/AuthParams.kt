/*
 * Sealed root of the parameter types; each subclass fixes authType here.
 */
package com.dravetec.core.m15.auth.model

sealed class AuthParams(
    val authType: AuthType,
)
