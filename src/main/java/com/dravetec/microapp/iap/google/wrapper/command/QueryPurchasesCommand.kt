package com.dravetec.microapp.iap.google.wrapper.command

import com.dravetec.microapp.iap.google.wrapper.PurchasesBillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CancellableContinuation

/**
 * Command that will query the current subscription purchases.
 * Callback/Result of this command will result in a list of active purchases.
 *
 * @param continuation - [CancellableContinuation] to resume once the query result is received
 */
data class QueryPurchasesCommand(override val continuation: CancellableContinuation<Result<List<Purchase>>>
) : Command<List<Purchase>>() {

    /**
     * Implementation invokes the query for subscriptions from the provided [BillingClient].
     * Will attempt to resume this associated [continuation].
     */
    override suspend fun run(billingClient: BillingClient) {
        // Only SUBS purchases are queried, so in-app purchases never appear in the result.
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        // run returns once the query is sent; the continuation resumes from this callback.
        billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
            handlePurchasesResult(this, billingResult, purchases)
        }
    }

    private fun handlePurchasesResult(command: QueryPurchasesCommand, billingResult: BillingResult, purchases: List<Purchase>) {
        // An OK response with no purchases succeeds with an empty list; any other code wraps the
        // result in PurchasesBillingException.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            command.resumeSuccess(purchases)
        } else {
            command.resumeFailure(PurchasesBillingException(billingResult))
        }
    }
}
