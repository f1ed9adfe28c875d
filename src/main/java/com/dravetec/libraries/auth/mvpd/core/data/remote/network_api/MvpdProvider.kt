package com.dravetec.libraries.auth.mvpd.core.data.remote.network_api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A TV provider as the providers service describes it.
 */
@Serializable
data class MvpdProvider(
    val id: String,
    val name: String,
    val logos: LogoBySize? = null,
    @SerialName("dark_logos") val darkLogos: LogoBySize? = null,
    val weblink: String? = null,
    @SerialName("concurrency_monitoring") val isConcurrencyMonitoringEnabled: Boolean = false,
    @SerialName("email_capture") val emailCapture: Boolean = false,
    val messages: Messages? = null,
)

/**
 * The providers service's answer: the providers, or the error it gave.
 */
@Serializable
data class MvpdProvidersResponse(
    val data: List<MvpdProvider>? = null,
    val error: String? = null,
) {
    fun isSuccessful(): Boolean = error == null

    fun providers(): List<MvpdProvider>? = data

    fun errorMessage(): String? = error
}
