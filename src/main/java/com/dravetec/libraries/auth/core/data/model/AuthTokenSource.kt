/*
 * The claims decoded from an access token; entitlements and feature flags stay raw strings here.
 */
package com.dravetec.libraries.auth.core.data.model

/**
 * The claims of an access token.
 */
interface AuthTokenSource {
    val entitlements: String
    val defaultProfiles: List<AuthToken>
    val amcnAccountId: String
    val amcnAccountCountry: String
    val expiredIn: Long
    val authType: String
    val featureFlags: String
}
