/*
 * Implements Logger by discarding every call. Each verbose, debug, info, warn, error and wtf
 * override has an empty body, so supplying it silences all logging through this interface.
 */
package com.dravetec.core.utils

class NoOpLogger : Logger {
    override fun verbose(tag: String, msg: String) {
    }

    override fun verbose(tag: String, msg: String, throwable: Throwable) {
    }

    override fun wtf(tag: String, msg: String, throwable: Throwable) {
    }

    override fun debug(tag: String, msg: String) {
    }

    override fun error(tag: String, msg: String) {
    }

    override fun debug(tag: String, msg: String, throwable: Throwable) {
    }

    override fun error(tag: String, msg: String, throwable: Throwable) {
    }

    override fun info(tag: String, msg: String) {
    }

    override fun warn(tag: String, msg: String) {
    }
}
