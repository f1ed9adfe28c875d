/*
 * Logs the outcome of resuming an offline download. Success logs the Int result at debug level,
 * failure logs the error at error level, and nothing else changes.
 */
package com.dravetec.downloads

import com.dravetec.core.utils.AppLogger
import com.brightcove.player.edge.OfflineCallback

class ResumeDownloadCallback: OfflineCallback<Int> {
    override fun onSuccess(result: Int?) {
        AppLogger.logDebug(ResumeDownloadCallback::class.java.simpleName," resumeVideoDownload success - $result")
    }

    override fun onFailure(error: Throwable?) {
        AppLogger.logError(ResumeDownloadCallback::class.java.simpleName," resumeVideoDownload error - $error")
    }
}
