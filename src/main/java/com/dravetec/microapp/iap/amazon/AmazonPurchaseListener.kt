/*
 * Turns the four in-app purchasing SDK callbacks into events on one shared flow, so suspend code
 * can wait for them. Each callback logs a few fields of its response. It then wraps the possibly
 * null response in the matching AmazonEvent subclass and hands it to publish. publish emits the
 * event from a coroutine launched in the injected scope. Commands collect eventFlow and pick out
 * the event type they expect.
 */
package com.dravetec.microapp.iap.amazon

import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.UserDataResponse
import com.dravetec.core.di.CoreDi
import com.dravetec.core.utils.AppLogger
import com.dravetec.microapp.iap.di.IapKoinComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.inject

internal class AmazonPurchaseListener : PurchasingListener, IapKoinComponent {

    /**
     * The scope is resolved lazily through Koin on first use, which is the first callback, and
     * publish launches every emission in it.
     */
    private val scope by inject<CoroutineScope>(qualifier = CoreDi.CoreQualifiers.defaultJob)
    /**
     * Created with default settings, so there is no replay and no buffer. An event emitted while
     * nobody collects is dropped, and emit suspends until the current collectors take it.
     */
    private val events = MutableSharedFlow<AmazonEvent<*>>()

    /**
     * Read-only view handed to commands, so no other class can emit into it.
     */
    val eventFlow: Flow<AmazonEvent<*>> = events.asSharedFlow()

    override fun onProductDataResponse(response: ProductDataResponse?) {
        AppLogger.logDebug(TAG, "onProductDataResponse: $response")
        publish(OnProductDataResponse(response = response))
    }

    override fun onPurchaseResponse(response: PurchaseResponse?) {
        val requestId = response?.requestId
        val userId = response?.userData?.userId
        val purchaseRequestStatus = response?.requestStatus
        AppLogger.logDebug(TAG, "onPurchaseResponse: requestId ($requestId) userId ($userId) purchaseRequestStatus ($purchaseRequestStatus)")
        publish(OnPurchaseResponse(response = response))
    }

    override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse?) {
        AppLogger.logDebug(
            tag = TAG,
            msg = "onPurchaseUpdatesResponse: requestId (" +
                "${response?.requestId}) purchaseUpdatesResponseStatus (" +
                "${response?.requestStatus}) userId (" +
                "${response?.userData?.userId})"
        )
        publish(OnPurchaseUpdatesResponse(response = response))
    }

    override fun onUserDataResponse(response: UserDataResponse?) {
        val requestId = response?.requestId
        val status = response?.requestStatus
        AppLogger.logDebug(TAG, "onGetUserDataResponse: requestId ($requestId) userIdRequestStatus: $status)")
        publish(OnUserDataResponse(response = response))
    }

    // Callbacks arrive outside of a coroutine, so events are emitted from the injected scope.
    private fun publish(event: AmazonEvent<*>) {
        scope.launch { events.emit(value = event) }
    }

    companion object {
        private val TAG = AmazonPurchaseListener::class.java.simpleName
    }

}
