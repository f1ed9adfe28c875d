package com.welvator.mobile

import com.dravetec.core.styling.StylingManager
import com.dravetec.microapp.video_player.player.ui.VideoPlayerUi
import com.dravetec.microapp.video_player.player.ui.amc_plus.WelvaTorVideoPlayerUi

class VideoPlayerUiFactory {
    /**
     * Builds a new WelvaTorVideoPlayerUi per call, exposed only as VideoPlayerUi.
     */
    fun createVideoPlayerUi(stylingManager: StylingManager): VideoPlayerUi =
        WelvaTorVideoPlayerUi(
            stylingManager = stylingManager,
        )
}
