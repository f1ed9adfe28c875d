package com.dravetec.microapp.iap.google.wrapper.command

import com.dravetec.microapp.iap.google.wrapper.ProductDetailsBillingException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.CancellableContinuation

/**
 * Command that will query the products details for a given [productId]
 *
 * @param productId - Product id in which to query details relative to a products' subscription type.
 * @param continuation - [CancellableContinuation] to resume once the query result is received.
 */
data class QueryProductDetailsCommand(
    override val continuation: CancellableContinuation<Result<List<ProductDetails>>>,
    val productId: String
) : Command<List<ProductDetails>>() {

    /**
     * Implementation invokes query details from provided [BillingClient].
     * Will attempt to resume this associated [continuation].
     */
    override suspend fun run(billingClient: BillingClient) {
        // Exactly one product is queried, always with the SUBS type.
        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(BillingClient.ProductType.SUBS).build()
        )
        val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        // run returns before the response arrives; the continuation is resumed from this callback.
        billingClient.queryProductDetailsAsync(params) { responseBillingResult, productDetailsList ->
            handleProductDetailsResult(this, responseBillingResult, productDetailsList.productDetailsList)
        }
    }

    /**
     * An OK response with an empty list, as for an unknown id, is still a success, so callers must
     * handle an empty result.
     */
    private fun handleProductDetailsResult(command: QueryProductDetailsCommand, billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            command.resumeSuccess(productDetailsList)
        } else {
            // The failure keeps the BillingResult so its response code and debug message reach the
            // caller.
            command.resumeFailure(ProductDetailsBillingException(billingResult))
        }
    }
}
