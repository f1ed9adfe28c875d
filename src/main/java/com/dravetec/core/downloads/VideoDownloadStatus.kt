/*
 * Pairs one item of video data with its current download state.
 */
package com.dravetec.core.downloads

data class VideoDownloadStatus<out T>(
    val videoData: T,
    val downloadStatus: DownloadState,
)
