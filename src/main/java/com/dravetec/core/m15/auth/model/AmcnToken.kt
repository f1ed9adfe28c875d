/*
 * Holds a serializable token set with its expiries and entitlements, and derives auth-type and
 * subscription-plan checks from the entitlement list when it is built.
 */
package com.dravetec.core.m15.auth.model

import java.io.Serializable

data class AmcnToken(
    val token: String,
    val type: String,
    val refreshToken: String,
    // access token expiration time
    val expireIn: Long,
    // refresh token expiration time
    val refreshExpireIn: Long,
    val cacheHash: String,
    val userCacheHash: String,
    val entitlements: List<String>,
    val featureFlags: String,
    // why the last refresh failed; empty for a good token
    val error: String = "",
) : Serializable {
    companion object {
        val authTypeNames = listOf("unauth", "mvpd-auth", "amcn-auth")
        val subscriptionPlanNames = listOf("ob-sub-welvator", "ob-sub-welvator-adtier")
    }
    /**
     * Set intersection drops duplicates and keeps only names found in authTypeNames, so
     * authTypeCount counts distinct known auth types.
     */
    private val authTypes = entitlements.intersect(authTypeNames)
    val subscriptionProducts = entitlements.intersect(subscriptionPlanNames)
    val authTypeCount
        get() = authTypes.size
    val hasSubscriptionProducts
        get() = subscriptionProducts.isNotEmpty()
    val hasAdTier
        get() = subscriptionProducts.contains("ob-sub-welvator-adtier")
    private val hasMvpdOrAmcnAuth = authTypes.contains("mvpd-auth") || authTypes.contains("amcn-auth")
    val isMvpdOrAmcnAuth
        get() = hasMvpdOrAmcnAuth

    /**
     * Treats refreshExpireIn as epoch milliseconds and is true when fewer than 300000 ms remain,
     * expiry already passed included; now plus 240000 gives true.
     */
    val isRefreshTokenExpiringSoon
        get() = refreshExpireIn - System.currentTimeMillis() < 1000 * 60 * 5

    /**
     * Same five-minute test against expireIn; a past expiry makes the difference negative, so the
     * result is true.
     */
    val isTokenExpiringSoon
        get() = expireIn - System.currentTimeMillis() < 1000 * 60 * 5

    /**
     * Lists every constructor field except error, under the name AMCNToken.
     */
    override fun toString(): String {
        return "AMCNToken(token=$token, type=$type, refreshToken=$refreshToken, expireIn=$expireIn, refreshExpireIn=$refreshExpireIn, cacheHash=$cacheHash, userCacheHash=$userCacheHash, entitlements=$entitlements, featureFlags=$featureFlags)"
    }
}
