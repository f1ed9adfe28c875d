/*
 * Models the decoded auth payload as an AuthTokenCollection, using @SerialName to map JSON keys
 * such as exp and auth_type onto its properties.
 */
package com.dravetec.libraries.auth.amcn.data.model

import com.dravetec.libraries.auth.core.data.model.AuthToken
import com.dravetec.libraries.auth.core.data.model.AuthTokenCollection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent entitlements, default_profiles or feature_flags decode to empty values, while the other
 * four keys have no default, so decoding fails without them.
 */
@Serializable
internal data class WelvaTorAuthPayload(
    override val entitlements: String = "",
    @SerialName("default_profiles") override val defaultProfiles: List<AuthToken> = emptyList(),
    @SerialName("amcn-account-id") override val amcnAccountId: String,
    @SerialName("amcn-account-country") override val amcnAccountCountry: String,
    @SerialName("exp") override val expiredIn: Long,
    @SerialName("auth_type") override val authType: String,
    @SerialName("feature_flags") override val featureFlags: String = "",
) : AuthTokenCollection
