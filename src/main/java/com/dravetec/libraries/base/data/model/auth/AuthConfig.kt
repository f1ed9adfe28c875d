package com.dravetec.libraries.base.data.model.auth

/**
 * What the account services need from the app's config: their base URL and the device and app
 * headers every request carries.
 */
data class AuthConfig(
    val baseUrl: String,
    val deviceId: String,
    val network: String,
    val platform: String,
    val tenant: String,
    val versionName: String,
    val serviceId: String? = null,
    val serviceGroupId: String? = null,
)
