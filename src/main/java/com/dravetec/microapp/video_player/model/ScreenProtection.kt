package com.dravetec.microapp.video_player.model

/**
 * Whether the player screen is kept out of screenshots and recordings.
 */
data class ScreenProtection(val enabled: Boolean)
