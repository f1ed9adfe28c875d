/*
 * Gson fills one named auth variant from config JSON: its environment list plus mock and styling
 * URLs.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class AuthVariantResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("environments") val environments: List<EnvironmentResponse>?,
    @SerializedName("mocksUrl") val mocksUrl: String?,
    @SerializedName("stylingUrl") val stylingUrl: String?
)
