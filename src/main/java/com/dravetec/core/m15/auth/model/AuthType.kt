package com.dravetec.core.m15.auth.model

/**
 * How a user signed in: own account (AMCN), TV provider (MVPD), web sign-up (GALAXY), or more than one.
 */
enum class AuthType {
    AMCN,
    MVPD,
    GALAXY,
    MULTI,
}
