/*
 * Builds a callback that forwards each NetworkStatus into the given MediatorLiveData.
 */
package com.dravetec.microapp.video_player.player

import androidx.lifecycle.MediatorLiveData
import com.dravetec.core.networking.NetworkStatus

/**
 * postValue hands off to the main thread, so the callback may run on any thread.
 */
internal fun NetworkStatusForwarderOne(mediator: MediatorLiveData<NetworkStatus>): (NetworkStatus) -> Unit =
    {
            response: NetworkStatus ->
        mediator.postValue(response)
    }
