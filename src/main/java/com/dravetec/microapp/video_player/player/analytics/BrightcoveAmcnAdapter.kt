package com.dravetec.microapp.video_player.player.analytics

import com.brightcove.player.view.BaseVideoView
import com.npaw.youbora.lib6.adapter.d

/**
 * Describes the Brightcove player the title plays in to the video analytics; Youbora's adapter of that player.
 */
class BrightcoveAmcnAdapter(player: BaseVideoView) : d<BaseVideoView>(player) {
    fun getPlayerVersion(): String = "Brightcove " + player.javaClass.simpleName
}
