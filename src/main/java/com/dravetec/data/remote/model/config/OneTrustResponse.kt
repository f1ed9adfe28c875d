/*
 * Holds the oneTrustAppId value read from JSON; it is null when that key is missing.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class OneTrustResponse(
    @SerializedName("oneTrustAppId")
    val oneTrustAppId: String?,
)
