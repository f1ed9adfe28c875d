/*
 * Turns the callback-based Amazon purchasing service into suspend calls by queueing commands on a
 * shared flow that one coroutine, started at construction, collects and runs in order. purchase
 * and getPurchaseUpdates each suspend the caller, wrap its continuation in a command and emit it
 * from the injected scope. Each command's execute reads the listener's event flow and resumes that
 * continuation. notifyFulfillment bypasses the queue and calls the service directly.
 */
package com.dravetec.microapp.iap.amazon

import android.content.Context
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.FulfillmentResult
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.dravetec.core.di.CoreDi
import com.dravetec.core.utils.AppLogger
import com.dravetec.microapp.iap.di.IapKoinComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.component.inject

internal class PurchasingServiceWrapper(private val appContext: Context) : IapKoinComponent {

    private val tag: String = PurchasingServiceWrapper::class.java.simpleName

    private val listener = AmazonPurchaseListener()

    /**
     * Up to 100 commands can wait here while the collector is still executing an earlier one; once
     * that buffer is full, emit suspends the launching coroutine.
     */
    private val commands = MutableSharedFlow<PurchaseCommand2<*>>(extraBufferCapacity = 100)

    private val coroutineScope: CoroutineScope by inject(qualifier = CoreDi.qualifier)

    init {
        coroutineScope.launch {
            // collect runs each command's execute to completion before taking the next, so a
            // purchase and an updates request never run at the same time.
            commands.collect { command ->
                AppLogger.logDebug(tag = tag, msg = ":: collect : command = $command")
                // Every command reads the same listener flow, so a response reaches whichever
                // command is executing at that moment.
                command.execute(eventFlow = this@PurchasingServiceWrapper.listener.eventFlow)
            }
        }
    }

    internal fun registerListener() {
        PurchasingService.registerListener(
            /* applicationContext = */ appContext,
            /* iapListener = */ listener,
        )
    }

    /**
     * The caller stays suspended until the command resumes the continuation, which may be with
     * null; cancelling the caller cancels the continuation.
     */
    suspend fun purchase(
        sku: String,
    ): PurchaseResponse? = suspendCancellableCoroutine { continuation ->
        coroutineScope.launch {
            AppLogger.logDebug(tag = tag, msg = ":: purchase (sku = $sku): emit : start")
            commands.emit(
                value = PurchaseCommand(
                    continuation = continuation,
                    sku = sku,
                ),
            )
            AppLogger.logDebug(tag = tag, msg = ":: purchase : emit : end")
        }
    }

    suspend fun getPurchaseUpdates(reset: Boolean): PurchaseUpdatesResponse? {
        return suspendCancellableCoroutine { continuation ->
            coroutineScope.launch {
                AppLogger.logDebug(tag = tag, msg = ":: getPurchaseUpdates(reset = $reset) : emit : start")
                commands.emit(
                    value = GetPurchaseUpdatesCommand(
                        continuation = continuation,
                        reset = reset,
                    ),
                )
                AppLogger.logDebug(tag = tag, msg = ":: getPurchaseUpdates : emit : end")
            }
        }
    }

    /**
     * Not queued, so it can run while a purchase or updates command is still executing.
     */
    fun notifyFulfillment(receiptId: String, fulfillmentResult: FulfillmentResult) {
        AppLogger.logDebug(tag = tag, msg = ":: notifyFulfillment (receiptId = $receiptId, fulfillmentResult = $fulfillmentResult)")
        PurchasingService.notifyFulfillment(
            /* receiptID = */ receiptId,
            /* fulfillmentResult = */ fulfillmentResult,
        )
    }
}
