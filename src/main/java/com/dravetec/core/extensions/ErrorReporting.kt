package com.dravetec.core.extensions

import com.dravetec.core.utils.AppLogger

/**
 * Logs the error and sends it to analytics.
 */
fun reportError(error: Throwable) {
    AppLogger.recordError(error.javaClass.simpleName, error.message.orEmpty(), error)
}
