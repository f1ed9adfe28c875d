/*
 * Reads the up_next style map afresh on each property access and resolves its entries through the
 * styling manager.
 */
package com.dravetec.microapp.video_player.player.components.up_next

import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.BorderStyle
import com.dravetec.core.styling.model.entity.TextStyle

/** Up next's screen-wide styles: the background gradient and the next episode title's font. */
class UpNextStylingHelper(private val stylingManager: StylingManager) {
    private val styles: Map<String, String>?
        get() = stylingManager.getStyleMap(STYLE_KEY)

    /**
     * Null if the map, its background entry, the button style or its normal state's gradient is
     * missing.
     */
    val backgroundGradient: BorderStyle?
        get() = stylingManager.getButtonStyle(styles?.get("background"))?.normal?.gradient

    val textNextEpisodeFontStyle: TextStyle?
        get() = stylingManager.getTextStyle(styles?.get("nextEpisodeTitle"))

    private companion object {
        const val STYLE_KEY = "up_next"
    }
}
