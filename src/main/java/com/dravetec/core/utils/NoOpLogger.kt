package com.dravetec.core.utils

/**
 * Every call is discarded, so substituting this silences logging without changing any caller.
 */
class NoOpLogger : Logger {
    override fun verbose(tag: String, msg: String) {
    }

    override fun verbose(tag: String, msg: String, throwable: Throwable) {
    }

    override fun wtf(tag: String, msg: String, throwable: Throwable) {
    }

    override fun d(tag: String, msg: String) {
    }

    override fun e(tag: String, msg: String) {
    }

    override fun d(tag: String, msg: String, throwable: Throwable) {
    }

    override fun e(tag: String, msg: String, throwable: Throwable) {
    }

    override fun i(tag: String, msg: String) {
    }

    override fun w(tag: String, msg: String) {
    }
}
