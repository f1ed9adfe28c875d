/*
 * Gives the video player screen's background colour from the styling manager's style for a fixed
 * screen key.
 */
package com.dravetec.microapp.video_player.player

import android.graphics.Color
import com.dravetec.core.base_domain.styling.ScreenStyling
import com.dravetec.core.styling.StylingManager

class VideoPlayerStylingHelper(private val stylingManager: StylingManager?) : ScreenStyling {

    private companion object {
        const val SCREEN_NAME = "video_player"
    }

    /**
     * Black whenever the manager, its style for this screen, or that colour is null.
     */
    override fun getScreenBackgroundColor() =
        stylingManager?.getBackgroundStyle(SCREEN_NAME)?.color ?: Color.BLACK
}
