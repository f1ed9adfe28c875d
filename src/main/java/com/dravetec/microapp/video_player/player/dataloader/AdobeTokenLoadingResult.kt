package com.dravetec.microapp.video_player.player.dataloader

/**
 * The outcome of fetching the Adobe Pass token a TV-provider user's video request carries.
 */
internal sealed class AdobeTokenLoadingResult

internal class AdobeTokenLoadingSuccess(val token: String) : AdobeTokenLoadingResult()

internal class AdobeTokenLoadingError(val error: Throwable) : AdobeTokenLoadingResult()
