package com.dravetec.microapp.video_player.player

import androidx.lifecycle.e0
import com.dravetec.core.networking.NetworkStatus

/**
 * Returns a callback that hands each NetworkStatus to the given mediator.
 */
internal fun NetworkStatusForwarderOne(mediator: e0<NetworkStatus>): (NetworkStatus) -> Unit =
    {
            response: NetworkStatus ->
        mediator.p(response)
    }
