package com.dravetec.components.network_badge.model

/**
 * The badge texts shown while the app is online and while it is offline.
 */
data class NetworkBadgeModel(
    val onLine: BadgeText,
    val offLine: BadgeText,
) {
    data class BadgeText(val text: String)
}
