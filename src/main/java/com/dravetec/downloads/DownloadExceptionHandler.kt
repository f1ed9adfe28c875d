/*
 * Works as a coroutine context element for uncaught exceptions. It records each one through
 * AppLogger under the DownloadsImpl tag with the same fixed message, and ignores the context.
 */
package com.dravetec.downloads

import com.dravetec.core.utils.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class DownloadExceptionHandler(
    private val downloads: DownloadsImpl,
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable,
    ) {
        AppLogger.recordError(DownloadsImpl::class.java.simpleName, "Uncaught downloads Exception", exception)
    }
}
