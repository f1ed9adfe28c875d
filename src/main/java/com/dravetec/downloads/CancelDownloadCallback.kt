package com.dravetec.downloads

import com.dravetec.core.utils.AppLogger
import com.brightcove.player.edge.OfflineCallback

/**
 * Only logs the cancel result; failures are logged as errors and never rethrown.
 */
class CancelDownloadCallback: OfflineCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        AppLogger.logDebug(CancelDownloadCallback::class.java.simpleName," cancelVideoDownload success - $result")
    }

    override fun onFailure(error: Throwable?) {
        AppLogger.logError(CancelDownloadCallback::class.java.simpleName," cancelVideoDownload error - $error")
    }
}
