/*
 * Wraps one purchase of a SKU as a command that completes a caller's suspended continuation.
 * execute calls PurchasingService.purchase with the SKU and waits on the shared event flow for the
 * first OnPurchaseResponse. It then resumes the continuation with that event's possibly null
 * response. An inactive continuation makes execute return without starting a purchase.
 */
package com.dravetec.microapp.iap.amazon

import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.PurchaseResponse
import com.dravetec.core.utils.AppLogger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlin.coroutines.resume

internal class PurchaseCommand(
    private val continuation: CancellableContinuation<PurchaseResponse?>,
    val sku: String
) : PurchaseCommand2<PurchaseResponse?>() {

    override val result: CancellableContinuation<PurchaseResponse?>
        get() = continuation

    // Starts the purchase and resumes the caller with the first matching response.
    override suspend fun execute(events: Flow<AmazonEvent<*>>) {
        val active = result.isActive
        AppLogger.logDebug(TAG, ":: call : isActive = $active")
        if (!active) return
        AppLogger.logDebug(TAG, ":: call : invoke")
        PurchasingService.purchase(sku)
        AppLogger.logDebug(TAG, ":: call : wait result")
        // Any OnPurchaseResponse matches, whatever its SKU or request id, and other event types
        // are skipped.
        val result = events.filterIsInstance<OnPurchaseResponse>().first()
        AppLogger.logDebug(TAG, ":: call : result = $result")
        this.result.resume(result.response)
        AppLogger.logDebug(TAG, ":: call : resumed")
    }

    override fun toString(): String = "PurchaseCommand(sku = $sku)"

    companion object {
        private val TAG = PurchaseCommand2::class.java.simpleName
    }

}
