/*
 * Runs a suspend block and logs cancellation instead of rethrowing it, while any other exception
 * still propagates to the caller.
 */
package com.dravetec.components.card.ott

import com.dravetec.core.utils.AppLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

class DoAsyncJobCoroutine(private val block: suspend () -> Unit) {
    suspend fun run() {
        try {
            block.invoke()
        } catch (e: CancellationException) {
            AppLogger.logInfo(
                CoroutineScope::class.java.simpleName,
                "coroutine was canceled due to ${e.message} exception"
            )
        }
    }
}
