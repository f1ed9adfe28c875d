package com.dravetec.microapp.video_player.model

/**
 * What the playback controls offer for a video: live controls, and whether the viewer may skip
 * promos (set once the user's entitlement is known).
 */
class ControlsProperties(
    val liveControl: Boolean = false,
) {
    private var skipPromoEnabled = false

    val isSkipPromoEnabled: Boolean
        get() = skipPromoEnabled

    fun setSkipPromoEnabled(isEnabled: Boolean) {
        skipPromoEnabled = isEnabled
    }
}
