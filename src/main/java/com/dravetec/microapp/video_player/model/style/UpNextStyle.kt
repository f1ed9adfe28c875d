package com.dravetec.microapp.video_player.model.style

import com.dravetec.core.styling.StylingManager

/** Up next's button style keys and their spacing (dimension) keys, under one component style key. */
data class UpNextStyle(
    val watchCreditsButtonKey: String?,
    val watchCreditsButtonDimensionKey: String?,
    val upNextButtonsStyleKey: String?,
    val upNextButtonsDimensionKey: String?,
) {
    companion object {
        /** Null when the key has no style map; a missing entry is looked up as null. */
        fun getStyleOrNull(styleKey: String?, stylingManager: StylingManager): UpNextStyle? =
            stylingManager.getStyleMap(styleKey)?.let {
                UpNextStyle(
                    watchCreditsButtonKey = it["watchCreditsButton"],
                    watchCreditsButtonDimensionKey = it["watchCreditsButtonDimensions"],
                    upNextButtonsStyleKey = it["upNextButton"],
                    upNextButtonsDimensionKey = it["upNextButtonDimensions"],
                )
            }
    }
}
