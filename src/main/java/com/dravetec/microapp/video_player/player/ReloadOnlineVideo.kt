/*
 * Reloads a video from the playback service and routes the outcome back into the view model. A
 * success replaces the stored model and publishes it through the reload LiveData. An error goes to
 * the shared error handler on the main dispatcher. A need for authentication opens the MVPD
 * screen, and casting outcomes are ignored.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.model.VideoPlayerModel
import com.dravetec.microapp.video_player.player.dataloader.AuthenticationRequired
import com.dravetec.microapp.video_player.player.dataloader.CastingError
import com.dravetec.microapp.video_player.player.dataloader.CastingSuccess
import com.dravetec.microapp.video_player.player.dataloader.OnlineVideoDataLoader
import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingError
import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoPlayerViewModel.reloadOnlineVideo(videoPlayerModel: VideoPlayerModel) {
    // A new loader is created on every call, so no loader state carries over between reloads.
    val videoDataLoader = OnlineVideoDataLoader()
    val result = videoDataLoader.reloadVideoFromPlaybackService(videoPlayerModel)
    when (result) {
        is VideoLoadingSuccess -> {
            // The stored model is updated first, so observers of the reload event read the same
            // model.
            this.videoPlayerModel = result.videoPlayerModel
            // LiveData.setValue delivers synchronously and must run on the main thread.
            _onlineVideoReloaded.setValue(result.videoPlayerModel)
        }
        is VideoLoadingError -> {
            // Only this branch switches explicitly to Dispatchers.Main before handling the error.
            withContext(Dispatchers.Main) {
                handleErrorResult(result.error)
            }
        }
        AuthenticationRequired -> {
            showMVPDAuthScreen()
        }
        // Casting results need no action here, but listing them keeps the when exhaustive.
        CastingSuccess, CastingError -> Unit
    }
}
