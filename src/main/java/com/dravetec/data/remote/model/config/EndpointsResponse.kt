/*
 * Holds the service URLs that Gson reads from a config JSON object; each one is nullable, so an
 * absent key leaves that property null.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

/**
 * Some JSON keys differ from the property names, for example jwtAuthBaseUrl fills authUrl and
 * myStuff fills myStuffUrl, so the annotation strings must match the payload.
 */
internal data class EndpointsResponse(
    @SerializedName("webSiteUrl")
    val webSiteUrl: String?,
    @SerializedName("baseUrl")
    val baseUrl: String?,
    @SerializedName("compilerUrl")
    val compilerUrl: String?,
    @SerializedName("mocksUrl")
    val mocksUrl: String?,
    @SerializedName("stylingUrl")
    val stylingUrl: String?,
    @SerializedName("bookmarksBaseUrl")
    val bookmarksUrl: String?,
    @SerializedName("bookmarksAddBaseUrl")
    val bookmarksAddBaseUrl: String?,
    @SerializedName("jwtAuthBaseUrl")
    val authUrl: String?,
    @SerializedName("mvpdUrl")
    val mvpdUrl: String?,
    @SerializedName("searchBaseUrl")
    val searchBaseUrl: String?,
    @SerializedName("myStuff")
    val myStuffUrl: String?,
    @SerializedName("messagesUrl")
    val messagesUrl: String?,
)
