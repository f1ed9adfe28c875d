/*
 * Sends the curl command lines from BaseApiClient's CurlInterceptor to AppLogger as verbose
 * messages.
 */
package com.dravetec.data

import com.dravetec.core.utils.AppLogger
import com.moczul.ok2curl.logger.Logger

class OkHttpLogger : Logger {
    override fun log(message: String) {
        AppLogger.logVerbose(OkHttpLogger::class.java.simpleName, message)
    }
}
