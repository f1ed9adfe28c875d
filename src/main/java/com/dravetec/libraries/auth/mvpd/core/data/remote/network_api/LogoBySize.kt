/*
 * Holds one logo string per pixel height, decoded from JSON keys height_40px through height_120px
 * by kotlinx.serialization.
 */
package com.dravetec.libraries.auth.mvpd.core.data.remote.network_api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every size defaults to null, so an absent key decodes without error.
 */
@Serializable
data class LogoBySize(
    @SerialName("height_40px")
    var height40px: String? = null,
    @SerialName("height_60px")
    var height60px: String? = null,
    @SerialName("height_80px")
    var height80px: String? = null,
    @SerialName("height_120px")
    var height120px: String? = null,
)
