/*
 * Logs the response to a download video request: the status on success and the error on failure,
 * both at debug level, with no other effect.
 */
package com.dravetec.downloads

import com.dravetec.core.utils.AppLogger
import com.brightcove.player.edge.OfflineCallback
import com.brightcove.player.network.DownloadStatus

class DownloadStatusCallback: OfflineCallback<DownloadStatus> {
    override fun onSuccess(status: DownloadStatus?) {
        AppLogger.logDebug(DownloadStatusCallback::class.java.simpleName,"download video onSuccess - $status")
    }

    override fun onFailure(error: Throwable?) {
        AppLogger.logDebug(DownloadStatusCallback::class.java.simpleName,"download video onFailure - $error")
    }
}
