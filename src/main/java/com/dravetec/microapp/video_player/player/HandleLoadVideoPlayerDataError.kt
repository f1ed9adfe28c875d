/*
 * Unwraps a loading result assumed to be a VideoLoadingError and passes its error to
 * handleErrorResult.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingError
import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingResult

internal fun VideoPlayerViewModel.handleLoadVideoPlayerDataError(result: VideoLoadingResult) {
    // Any other VideoLoadingResult subtype throws ClassCastException here.
    handleErrorResult((result as VideoLoadingError).error)
}
