/*
 * Holds an optional logo string and the placeholders object that Gson maps from JSON.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class NetworkBrandingResponse(
    @SerializedName("logo")
    val logo: String?,
    @SerializedName("placeholders")
    val placeholders: PlaceholdersResponse,
)
