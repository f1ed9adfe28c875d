package com.dravetec.microapp.video_player.player.analytics

import com.brightcove.player.view.BaseVideoView

/**
 * Describes the Brightcove player the title plays in to the video analytics.
 */
class BrightcoveAmcnAdapter(private val player: BaseVideoView) {
    fun getPlayerVersion(): String = "Brightcove " + player.javaClass.simpleName
}
