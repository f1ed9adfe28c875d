/*
 * Routes the app's log calls to a swappable Logger that starts as a NoOpLogger, so nothing reaches
 * logcat until setLoggingEnabled(true) installs an AndroidLogger. recordError also reports the
 * throwable to the injected AnalyticsTracker, and that report happens whether or not logging is
 * enabled.
 */
package com.dravetec.core.utils

import android.os.Build
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.di.KoinAware
import org.koin.core.component.inject

/**
 * Default app log class.
 */
object AppLogger : KoinAware {
    /**
     * Koin resolves this lazily on first use, so Koin must be started before the first recordError
     * call.
     */
    private val analytics: AnalyticsTracker by inject()
    private var logger: Logger = createLogger(false)

    /**
     * Replaces the logger outright; calling with false again drops back to the no-op logger.
     */
    fun setLoggingEnabled(shouldLog: Boolean) {
        logger = createLogger(shouldLog)
    }

    /**
     * Each call builds a new instance, and the SDK level passed in decides whether BaseLogger
     * shortens tags.
     */
    private fun createLogger(shouldLog: Boolean): Logger =
        if (shouldLog) {
            AndroidLogger(Build.VERSION.SDK_INT)
        } else {
            NoOpLogger()
        }

    @JvmStatic
    fun logVerbose(
        tag: String,
        msg: String,
    ) {
        logger.verbose(tag, msg)
    }

    @JvmStatic
    fun logDebugWithThrowable(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        logger.verbose(tag, msg, throwable)
    }

    @JvmStatic
    fun logDebug(
        tag: String,
        msg: String,
    ) {
        logger.debug(tag, msg)
    }

    @JvmStatic
    fun logInfoWithThrowable(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        logger.debug(tag, msg, throwable)
    }

    @JvmStatic
    fun logInfo(
        tag: String,
        msg: String,
    ) {
        logger.info(tag, msg)
    }

    @JvmStatic
    fun logWarningWithThrowable(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        logger.wtf(tag, msg, throwable)
    }

    @JvmStatic
    fun logWarning(
        tag: String,
        msg: String,
    ) {
        logger.warn(tag, msg)
    }

    @JvmStatic
    fun recordError(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        analytics.logException(throwable, msg)
        logger.error(tag, msg, throwable)
    }

    @JvmStatic
    fun logError(
        tag: String,
        msg: String,
    ) {
        logger.error(tag, msg)
    }
}
