/*
 * Decodes an auth payload into the AuthTokenCollection shape, mapping hyphenated and snake_case
 * JSON names onto its properties and adding its own mvpd field.
 */
package com.dravetec.libraries.auth.mvpd.core.data.remote.network_api

import com.dravetec.libraries.auth.core.data.model.AuthTokenCollection
import com.dravetec.libraries.auth.core.data.model.AuthToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only feature_flags has a default, an empty string; every other key, mvpd included, must be
 * present, and exp fills expiredIn.
 */
@Serializable
data class WelvaTorMvpdAuthPayload(
    override val entitlements: String,
    @SerialName("amcn-account-id")
    override val amcnAccountId: String,
    @SerialName("exp")
    override val expiredIn: Long,
    @SerialName("auth_type")
    override val authType: String,
    @SerialName("feature_flags")
    override val featureFlags: String = "",
    @SerialName("default_profiles")
    override val defaultProfiles: List<AuthToken>,
    @SerialName("amcn-account-country")
    override val amcnAccountCountry: String,
    val mvpd: String,
) : AuthTokenCollection
