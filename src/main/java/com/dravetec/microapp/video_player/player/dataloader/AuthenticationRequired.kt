package com.dravetec.microapp.video_player.player.dataloader

/**
 * The video needs a signed-in (TV provider) user and there is none: the sign-in screen is shown.
 */
internal object AuthenticationRequired : VideoLoadingResult()
