package com.dravetec.microapp.video_player.player.dataloader

/**
 * The video was handed to the cast device instead of the local player.
 */
internal object CastingSuccess : VideoLoadingResult()
