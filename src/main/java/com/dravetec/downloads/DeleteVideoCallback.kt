/*
 * Reports how an offline video deletion ended, by logging only. Success logs the returned flag at
 * debug level, and failure logs the error at error level.
 */
package com.dravetec.downloads

import com.dravetec.core.utils.AppLogger
import com.brightcove.player.edge.OfflineCallback

class DeleteVideoCallback: OfflineCallback<Boolean> {
    override fun onSuccess(result: Boolean?) {
        AppLogger.logDebug(DeleteVideoCallback::class.java.simpleName," deleteVideo success - $result")
    }

    override fun onFailure(error: Throwable?) {
        AppLogger.logError(DeleteVideoCallback::class.java.simpleName," deleteVideo error - $error")
    }
}
