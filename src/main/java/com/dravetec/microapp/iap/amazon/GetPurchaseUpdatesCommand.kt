/*
 * Wraps one purchase-updates request as a command that completes a caller's suspended
 * continuation. execute sends the request through PurchasingService with the reset flag. It then
 * waits on the shared event flow for the first OnPurchaseUpdatesResponse and passes its possibly
 * null response to the continuation. If the continuation is no longer active, for example after
 * the caller was cancelled, nothing is requested.
 */
package com.dravetec.microapp.iap.amazon

import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.dravetec.core.utils.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume

internal class GetPurchaseUpdatesCommand(
    private val continuation: CancellableContinuation<PurchaseUpdatesResponse?>,
    val reset: Boolean
) : PurchaseCommand2<PurchaseUpdatesResponse?>() {

    override val result: CancellableContinuation<PurchaseUpdatesResponse?>
        get() = continuation

    // Requests purchase updates and resumes the caller with the first matching response.
    override suspend fun execute(events: Flow<AmazonEvent<*>>) {
        val active = result.isActive
        AppLogger.logDebug(TAG, ":: call : isActive = $active")
        if (!active) return
        AppLogger.logDebug(TAG, ":: call : invoke")
        PurchasingService.getPurchaseUpdates(reset)
        AppLogger.logDebug(TAG, ":: call : wait result")
        // Events of other types are skipped, and first() stops collecting as soon as one response
        // arrives.
        val result = events.filterIsInstance<OnPurchaseUpdatesResponse>().first()
        AppLogger.logDebug(TAG, ":: call : result = $result")
        this.result.resume(result.response)
        AppLogger.logDebug(TAG, ":: call : resumed")
    }

    override fun toString(): String = "GetPurchaseUpdatesCommand(reset = $reset)"

    companion object {
        private val TAG = PurchaseCommand2::class.java.simpleName
    }

}
