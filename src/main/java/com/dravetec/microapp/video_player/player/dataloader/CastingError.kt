package com.dravetec.microapp.video_player.player.dataloader

/**
 * Handing the video to the cast device failed.
 */
internal object CastingError : VideoLoadingResult()
