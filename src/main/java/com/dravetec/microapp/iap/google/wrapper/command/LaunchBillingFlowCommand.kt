package com.dravetec.microapp.iap.google.wrapper.command

import android.app.Activity
import com.dravetec.microapp.iap.google.wrapper.LaunchFlowBillingException
import com.dravetec.microapp.iap.google.wrapper.OnPurchasesUpdatedEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first

/**
 * Command that will launch a google purchase flow for the provided [userId], [productDetails], [offerToken], and [activity].
 *
 * @param userId - Id will be provided as `obfuscatedAccountId` as part of the [BillingFlowParams]
 * @param productDetails - [ProductDetails] will be provided as part of the [BillingFlowParams]
 * @param offerToken - Offer token relative to this [productDetails]'s offer selection
 * @param activity - [Activity] to launch the flow from
 * @param continuation - [CancellableContinuation] to resume once the purchase result is received.
 * @param events - Flow containing the response from google upon performing transactions or purchases.
 */
data class LaunchBillingFlowCommand(
    override val continuation: CancellableContinuation<Result<List<Purchase>>>,
    val userId: String,
    val productDetails: ProductDetails,
    val offerToken: String,
    val activity: Activity,
    val events: SharedFlow<OnPurchasesUpdatedEvent>,
) : Command<List<Purchase>>() {

    /**
     * Unlike the callback-based commands, run suspends until a purchase update arrives on events.
     */
    override suspend fun run(billingClient: BillingClient) {
        val productDetailsParamsList =  listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offerToken)
                .build()
        )
        val billingFlowParams =  BillingFlowParams.newBuilder()
            .setObfuscatedAccountId(userId)
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
        // The BillingResult returned here is ignored; the outcome comes only from the next event
        // on events.
        billingClient.launchBillingFlow(activity, billingFlowParams)
        // This waits for the first event seen after subscribing; if events replays, an older event
        // may be taken, and without replay an update emitted before this line is missed.
        val purchaseUpdatedEvent = events.first()
        // Any non-OK code, such as a user cancel, fails with LaunchFlowBillingException; an OK
        // event with an empty purchases list still succeeds.
        if(purchaseUpdatedEvent.result.responseCode == BillingClient.BillingResponseCode.OK){
            resumeSuccess(purchaseUpdatedEvent.purchases)
        }else{
            resumeFailure(LaunchFlowBillingException(purchaseUpdatedEvent.result))
        }
    }
}
