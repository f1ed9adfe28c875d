/*
 * The persisted form of the auth state: either a no-auth marker or a full item holding the token
 * and optional account, provider and logo details.
 */
package com.dravetec.libraries.auth.core.data.source.local.storage.model

/**
 * A user in the form it is stored in, tagged with the id of the storage that holds it.
 */
sealed interface AuthStorageModel {
    /**
     * Identifies which storage wrote the entry, on both the empty and the full form.
     */
    val sourceId: Int
}

data class NoAuthStorageModel(override val sourceId: Int) : AuthStorageModel

/**
 * Only the user type and the token are required; every other field defaults to null.
 */
data class AuthStorageItem(
    override val sourceId: Int,
    val userType: String,
    val token: TokenStorage,
    val accountId: String? = null,
    val tier: Int? = null,
    val adobeId: String? = null,
    val mvpd: String? = null,
    val mvpdProviderId: String? = null,
    val mvpdProviderName: String? = null,
    val hbaStatus: Boolean? = null,
    val isConcurrencyMonitoringEnabled: Boolean? = null,
    val userUpstreamId: String? = null,
    val weblink: String? = null,
    val logoStorage: LogoStorage? = null,
    val metaData: Map<String, String>? = null,
    val chanel: String? = null,
    val emailCapture: Boolean? = null,
    val country: String? = null,
    val email: String? = null,
) : AuthStorageModel {

    data class TokenStorage(
        val token: String,
        val type: String,
        val refreshToken: String,
        val expireIn: Long,
        val refreshExpireIn: Long,
        val cacheHash: String,
        val userCacheHash: String,
        val entitlements: List<String>,
        val featureFlags: String,
    )

    /**
     * Provider logos at four sizes, each in a light and a dark variant, any of which may be
     * missing.
     */
    data class LogoStorage(
        val mvpdLogo120px: String?,
        val mvpdLogoDark120px: String?,
        val mvpdLogo80px: String?,
        val mvpdLogoDark80px: String?,
        val mvpdLogo60px: String?,
        val mvpdLogoDark60px: String?,
        val mvpdLogo40px: String?,
        val mvpdLogoDark40px: String?,
    )
}
