/*
 * Builds a second, identical callback that forwards each NetworkStatus into a MediatorLiveData.
 */
package com.dravetec.microapp.video_player.player

import androidx.lifecycle.MediatorLiveData
import com.dravetec.core.networking.NetworkStatus

/**
 * With postValue, several posts before the main thread runs deliver only the last value.
 */
internal fun NetworkStatusForwarderTwo(mediator: MediatorLiveData<NetworkStatus>): (NetworkStatus) -> Unit =
    {
            response: NetworkStatus ->
        mediator.postValue(response)
    }
