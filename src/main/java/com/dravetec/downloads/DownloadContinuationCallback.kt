/*
 * Turns one offline download status callback into a coroutine result. On success it resumes the
 * continuation with the status converted by DownloadsImpl, and on failure it resumes it by
 * throwing.
 */
package com.dravetec.downloads

import com.dravetec.core.downloads.DownloadState
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.network.DownloadStatus
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class DownloadContinuationCallback(
    private val continuation: Continuation<DownloadState>,
    private val downloads: DownloadsImpl,
) : OfflineCallback<DownloadStatus> {
    override fun onSuccess(status: DownloadStatus?) {
        // A null status gives Failed rather than an exception.
        val result = status?.let { downloads.toAmcnDownloadStatus(it) }
            ?: DownloadState.Failed(Exception("download status unknown"))
        continuation.resume(result)
    }

    override fun onFailure(e: Throwable?) {
        // A null error becomes a NullPointerException, so the coroutine still resumes.
        continuation.resumeWithException(e ?: NullPointerException())
    }
}
