// Stand-in for NPAW's Youbora lib6 Brightcove adapter (not served by any registry): the ads adapter, with only
// the members the app calls, under the names the app calls them.
package com.npaw.youbora.lib6.brightcove

import com.brightcove.player.view.BaseVideoView

/** The ads adapter of a Brightcove player view, which the plugin is handed. */
class b(val player: BaseVideoView)
