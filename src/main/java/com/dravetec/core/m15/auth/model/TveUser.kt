/*
 * Contract for TV provider users, adding nullable provider identity, branding and status fields to
 * M15Session.
 */
package com.dravetec.core.m15.auth.model

interface TveUser: M15Session {
    val mvpdProviderId: String?
    val adobeId: String?
    val userUpstreamId: String?
    val isConcurrencyMonitoringEnabled: Boolean
    val mvpd: String?
    val mvpdProviderName: String?
    val metadata: Map<String, String>
    val mvpdLogo120px: Logo?
    val weblink: String?

    val hbaStatus: Boolean

    /**
     * Light and dark logo variants; either may be absent.
     */
    data class Logo(
        val light: String? = null,
        val dark: String? = null
    )
}
