package com.dravetec.microapp.video_player.model

import com.dravetec.components.button.model.ButtonModel

/**
 * The end-of-video buttons: watch the credits, or go on to the next video.
 */
data class UpNextModel(
    val watchCreditsButton: ButtonModel? = null,
    val watchNextVideoButton: ButtonModel? = null,
)
