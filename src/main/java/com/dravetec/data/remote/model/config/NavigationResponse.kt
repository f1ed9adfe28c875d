/*
 * Pairs an optional micro_app_type string with the request object that Gson maps from JSON.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class NavigationResponse(
    @SerializedName("micro_app_type")
    val microAppType: String?,
    @SerializedName("request")
    val request: RequestResponse,
)
