package com.dravetec.libraries.auth.core.data.model

import com.dravetec.core.m15.auth.model.M15Authorization

/**
 * The state the auth command bus carries from one command to the next.
 */
sealed interface AuthEvent

/**
 * No auth state yet: the first command populates it.
 */
object NoAuthEvent : AuthEvent

/**
 * The current authorization and the request headers made from its token: [headers] carry the access
 * token, [cookies] the refresh token.
 */
data class AuthEventWithData(
    val authorization: M15Authorization,
    val headers: Map<String, String>,
    val cookies: Map<String, String>,
) : AuthEvent
