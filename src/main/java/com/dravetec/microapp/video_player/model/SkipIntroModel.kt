package com.dravetec.microapp.video_player.model

import com.dravetec.components.button.model.ButtonModel

/**
 * The intro's bounds in the content (ms) and the button that skips it.
 */
data class SkipIntroModel(
    val startTime: Long,
    val endTime: Long,
    val skipIntroButton: ButtonModel? = null,
)
