package com.dravetec.libraries.auth.core.data.source.remote.network_api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The tokens an auth endpoint hands out. Expiry values are seconds from now.
 */
@Serializable
data class AuthResponseData(
    @SerialName("access_token") val accessToken: String,
    @SerialName("token_type") val tokenType: String = "Bearer",
    @SerialName("refresh_token") val refreshToken: String = "",
    @SerialName("expires_in") val expiresIn: Long = 0,
    @SerialName("refresh_expires_in") val refreshExpiresIn: Long = 0,
    @SerialName("cache_hash") val cacheHash: String = "",
    @SerialName("user_cache_hash") val userCacheHash: String = "",
)

/**
 * The token request's answer goes by this name too.
 */
typealias AuthNetworkRequest = AuthResponseData
