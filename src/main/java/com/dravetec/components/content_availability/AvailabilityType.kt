package com.dravetec.components.content_availability

/**
 * Whether content can be played, needs a sign-in or an upgrade, or is not available.
 */
enum class AvailabilityType {
    PLAYABLE, SIGN_IN, UPGRADE, NOT_AVAILABLE
}
