/*
 * The states a download can report; Progress, Speed and Failed carry a value, while every other
 * state is a single shared object.
 */
package com.dravetec.core.downloads

sealed class DownloadState {
    object Idle : DownloadState()

    object Queued : DownloadState()

    class Progress(val progress: Double) : DownloadState()

    class Speed(val speed: Double) : DownloadState()

    object Paused : DownloadState()

    object Completed : DownloadState()

    object Cancelled : DownloadState()

    object Unknown : DownloadState()

    class Failed(val exception: Exception) : DownloadState()
}
