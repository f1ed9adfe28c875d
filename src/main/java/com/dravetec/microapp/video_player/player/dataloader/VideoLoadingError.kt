/*
 * Failed outcome of a video load, carrying the throwable that caused it.
 */
package com.dravetec.microapp.video_player.player.dataloader

internal class VideoLoadingError(val error: Throwable) : VideoLoadingResult()
