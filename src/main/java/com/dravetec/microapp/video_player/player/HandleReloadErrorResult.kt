/*
 * Exposes, as a function value, error handling for a reload result that must be a
 * VideoLoadingError.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingError
import com.dravetec.microapp.video_player.player.dataloader.VideoLoadingResult

/**
 * Each access of this getter builds a fresh lambda, so instances are never identical.
 */
internal val VideoPlayerViewModel.handleReloadErrorResult: (VideoLoadingResult) -> Unit
    get() = { result:VideoLoadingResult ->
        handleErrorResult((result as VideoLoadingError).error)
    }
