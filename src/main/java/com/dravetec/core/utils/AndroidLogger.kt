/*
 * Sends log calls to logcat through BaseLogger.log, with each overload choosing an Android
 * priority. Overloads that take a throwable append its toString to the message instead of a stack
 * trace, so only the exception's class and message appear. The two constants below bound tag and
 * message length, and BaseLogger uses them to shorten tags and split long messages.
 */
package com.dravetec.core.utils

import android.util.Log

/**
 * Android log class. Allows to print multi-line messages and format tags that exceed
 * android logcat limits
 */
class AndroidLogger(sdkVersion: Int) : BaseLogger(sdkVersion, MESSAGE_MAX_LENGTH, TAG_MAX_LENGTH) {
    override fun verbose(
        tag: String,
        msg: String,
    ) {
        log(Log.VERBOSE, tag, msg)
    }

    override fun verbose(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        log(Log.DEBUG, tag, "$msg, throwable = $throwable")
    }

    override fun wtf(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        log(Log.WARN, tag, "$msg, throwable = $throwable")
    }

    override fun debug(
        tag: String,
        msg: String,
    ) {
        log(Log.DEBUG, tag, msg)
    }

    override fun debug(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        log(Log.INFO, tag, "$msg, throwable = $throwable")
    }

    override fun error(
        tag: String,
        msg: String,
    ) {
        log(Log.ERROR, tag, msg)
    }

    override fun error(
        tag: String,
        msg: String,
        throwable: Throwable,
    ) {
        log(Log.ERROR, tag, "$msg, throwable = $throwable")
    }

    override fun info(
        tag: String,
        msg: String,
    ) {
        log(Log.INFO, tag, msg)
    }

    override fun warn(
        tag: String,
        msg: String,
    ) {
        log(Log.WARN, tag, msg)
    }

    companion object {
        /**
         * This is logcat's tag limit before Android O; BaseLogger shortens tags only on those
         * versions.
         */
        private const val TAG_MAX_LENGTH = 23
        /**
         * Longer messages are split into numbered chunks of this size.
         */
        private const val MESSAGE_MAX_LENGTH = 4000
    }
}
