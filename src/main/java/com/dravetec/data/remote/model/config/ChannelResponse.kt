/*
 * Gson maps one channel's network names, service IDs and nested branding block from JSON.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class ChannelResponse(
    @SerializedName("networkFullname") val fullName: String?,
    @SerializedName("networkAlias") val alias: String?,
    @SerializedName("serviceId") val serviceID: String?,
    @SerializedName("serviceGroupId") val serviceGroupID: String?,
    @SerializedName("networkBranding") val networkBranding: NetworkBrandingResponse?
)
