package com.dravetec.microapp.video_player.player

import androidx.lifecycle.e0
import com.dravetec.core.networking.NetworkStatus

/**
 * Same behaviour as NetworkStatusForwarderOne: each status goes to the given mediator.
 */
internal fun NetworkStatusForwarderTwo(mediator: e0<NetworkStatus>): (NetworkStatus) -> Unit =
    {
            response: NetworkStatus ->
        mediator.p(response)
    }
