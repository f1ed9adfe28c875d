/*
 * Carries optional parental-control and network error texts decoded from snake_case JSON keys.
 */
package com.dravetec.libraries.auth.mvpd.core.data.remote.network_api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null.
 */
@Serializable
data class Messages(
    @SerialName("parental_ctrl_error")
    var parentalCtrlError: String? = null,
    @SerialName("network_error")
    var networkError: String? = null,
)
