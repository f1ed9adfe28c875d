/*
 * OkHttp EventListener that overrides only callFailed, logging the failed URL and its exception
 * verbosely. All other events keep the base class's behaviour.
 */
package com.dravetec.data.remote.listeners

import com.dravetec.core.utils.AppLogger
import java.io.IOException
import okhttp3.Call
import okhttp3.EventListener

/** Logs calls that fail. */
class RequestEventListener : EventListener() {
    override fun callFailed(call: Call, ioe: IOException) {
        AppLogger.logVerbose(RequestEventListener::class.java.simpleName, "${call.request().url} failed: $ioe")
    }
}
