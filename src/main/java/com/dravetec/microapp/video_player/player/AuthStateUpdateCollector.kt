package com.dravetec.microapp.video_player.player

import com.dravetec.core.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reloads the video player data once the authentication state reports a successful update.
 */
internal class AuthStateUpdateCollector(
    private val scope: CoroutineScope,
    private val model: VideoPlayerViewModel
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // A false emission is ignored; only a successful auth update triggers a reload.
        if (value) {
            AppLogger.logDebug(
                CoroutineScope::class.java.simpleName,
                "AuthStateUpdatedEvent success, reloading data"
            )
            model.reload()
        }
    }
}
