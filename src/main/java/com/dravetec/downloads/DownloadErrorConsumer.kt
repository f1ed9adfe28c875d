/*
 * Handles an Rx error for one download id. It prints the error, removes the id from the queued and
 * subscription collections, and then sets the status to Failed wrapping the error.
 */
package com.dravetec.downloads

import com.dravetec.core.downloads.DownloadState
import io.reactivex.rxjava3.functions.Consumer

// Error handler
class DownloadErrorConsumer(
    private val downloads: DownloadsImpl,
    private val downloadId: String,
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        it.printStackTrace()
        downloads.getQueuedIds().remove(downloadId)
        downloads.getSubscriptions().remove(downloadId)
        downloads.setStatus(downloadId, DownloadState.Failed(Exception(it)))
    }
}
