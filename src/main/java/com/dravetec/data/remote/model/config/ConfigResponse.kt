/*
 * Holds the app configuration that the server returns as JSON, mapped onto Kotlin properties by
 * Gson through the @SerializedName keys. Several properties differ from their JSON keys, for
 * example endpoints reads "hardcoded_endpoints" and watchUpNextAssetDelay reads
 * "watchNextAssetDaley", so renaming a property is safe but each key string must stay exactly as
 * the server sends it.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection rather than through this constructor, so an absent key
 * leaves a Boolean as false and an Int as 0, and can leave a non-null object such as channel or
 * entryPoint null despite its declared type.
 */
internal data class ConfigResponse(
    @SerializedName("applicationType")
    val applicationType: String?,
    @SerializedName("channel")
    val channel: ChannelResponse,
    @SerializedName("analytics") val analytics: AnalyticsResponse?,
    @SerializedName("omidPartner")
    val omidPartnerName: String?,
    @SerializedName("background")
    val background: String?,
    @SerializedName("hardcoded_endpoints")
    val endpoints: EndpointsResponse,
    @SerializedName("ccpaCustomGroupId")
    val ccpaCustomGroupId: String?,
    @SerializedName("ccpaJsURL")
    val ccpaJsURL: String?,
    @SerializedName("contentCDN")
    val contentCDN: String?,
    @SerializedName("useLocalStorageForBookmarks")
    val allowToUseLocalStorageForBookmarks: Boolean,
    @SerializedName("support_service_email")
    val supportServiceEmail: String?,
    @SerializedName("support_service")
    val supportService: String?,
    @SerializedName("entry_point")
    val entryPoint: EntryPointResponse,
    @SerializedName("unauth_entry_point")
    val unAuthEntryPoint: EntryPointResponse?,
    @SerializedName("isAPSAllowed")
    val allowAps: Boolean,
    @SerializedName("watchNextAssetDaley")
    val watchUpNextAssetDelay: Int,
    @SerializedName("keys")
    val keys: KeysResponse?,
    @SerializedName("bookmarksHeader")
    val bookmarksHeader: BookmarksHeaderResponse?,
    @SerializedName("bookmarksReadInterval")
    val bookmarksReadInterval: Int,
    @SerializedName("bookmarksUpdateInterval")
    val bookmarksUpdateInterval: Int,
    @SerializedName("watchlistReadInterval")
    val watchlistReadInterval: Int?,
    @SerializedName("maxStoredContinueWatching")
    val maxStoredContinueWatching: Int?,
    @SerializedName("maxShownContinueWatching")
    val maxShownContinueWatching: Int?,
    @SerializedName("minAcceptableAppVersionAndroid")
    val minAcceptableAppVersionAndroid: Int?,
)
