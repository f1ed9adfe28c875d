package com.dravetec.microapp.iap.google.wrapper

import com.android.billingclient.api.BillingResult

/**
 * Wrapper for an exception associated with the service call to retrieve product details.
 *
 * @param billingResult - The corresponding [BillingResult].
 */
class ProductDetailsBillingException(billingResult: BillingResult) : BillingResponseException(billingResult) {
}
