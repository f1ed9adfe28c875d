package com.dravetec.libraries.auth.core.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A default profile of the account, as the access token lists it.
 */
@Serializable
data class AuthToken(
    @SerialName("profile_id") val value: Int,
)
