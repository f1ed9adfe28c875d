/*
 * Sealed result type of loadVideoData, wrapping either a model or a throwable.
 */
package com.dravetec.microapp.video_player.player.dataloader

internal sealed class VideoLoadingResult
