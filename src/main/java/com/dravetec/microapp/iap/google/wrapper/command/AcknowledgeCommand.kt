package com.dravetec.microapp.iap.google.wrapper.command

import com.dravetec.microapp.iap.google.wrapper.AcknowledgeBillingException
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CancellableContinuation

/**
 * Command that will acknowledge the provided [purchase] and resume the associated [continuation] once
 * acknowledgement is complete.
 *
 * @param purchase - [Purchase] that will be acknowledged.
 * @param continuation - [CancellableContinuation] to resume once acknowledge is completed.
 */
data class AcknowledgeCommand(
    override val continuation: CancellableContinuation<Result<Unit>>,
    val purchase: Purchase
) : Command<Unit>() {

    /**
     * Implementation acknowledges this [purchase] from the provided [BillingClient].
     * Will attempt to resume this associated [continuation] once the acknowledge api call has completed.
     */
    override suspend fun run(billingClient: BillingClient) {
        // The purchase token is the only field used to identify what is acknowledged.
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // run returns as soon as the request is sent; the continuation resumes later from this
        // callback, not when run returns.
        billingClient.acknowledgePurchase(params) { billingResult ->
            handleAcknowledgeResult(this, billingResult)
        }
    }

    /**
     * Handles the associated [AcknowledgeCommand] based on the provided [billingResult].
     *
     * @param billingResult - [BillingResult] in which a subsequent state will be derived from.
     */
    private fun handleAcknowledgeResult(command: AcknowledgeCommand, billingResult: BillingResult) {
        // Every code other than OK, including service errors and disconnects, becomes an
        // AcknowledgeBillingException that keeps the BillingResult so callers can read its
        // response code.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            command.resumeSuccess(Unit)
        } else {
            command.resumeFailure(AcknowledgeBillingException(billingResult))
        }
    }
}
