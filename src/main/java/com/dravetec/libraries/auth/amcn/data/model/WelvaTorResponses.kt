package com.dravetec.libraries.auth.amcn.data.model

import com.dravetec.libraries.auth.core.data.source.remote.network_api.AuthNetworkResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The account the create-account call made.
 */
@Serializable
data class WelvaTorCreateAccountResponse(
    @SerialName("amcn-account-id") val accountId: String,
)

/**
 * The passwordless sign-up answer: the new account's tokens, one level deeper than a login's.
 */
@Serializable
data class WelvaTorPasswordlessResponse(
    val data: AuthNetworkResult,
)

/**
 * The code another device signs in with, by pinging it.
 */
@Serializable
data class WelvaTorShortCodeResponse(
    val data: ShortCode,
) {
    @Serializable
    data class ShortCode(val code: String)
}
