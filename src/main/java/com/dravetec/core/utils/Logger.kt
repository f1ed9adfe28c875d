package com.dravetec.core.utils

/**
 * Log sink behind AppLogger; a tag and a message per call, some with a throwable.
 */
interface Logger {
    fun verbose(tag: String, msg: String)

    fun verbose(tag: String, msg: String, throwable: Throwable)

    fun wtf(tag: String, msg: String, throwable: Throwable)

    fun debug(tag: String, msg: String)

    fun debug(tag: String, msg: String, throwable: Throwable)

    fun error(tag: String, msg: String)

    fun error(tag: String, msg: String, throwable: Throwable)

    fun info(tag: String, msg: String)

    fun warn(tag: String, msg: String)
}
