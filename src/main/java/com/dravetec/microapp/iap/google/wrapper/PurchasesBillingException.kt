package com.dravetec.microapp.iap.google.wrapper

import com.android.billingclient.api.BillingResult

/**
 * Wrapper for an exception associated with the service call to query purchases.
 *
 * @param billingResult - The corresponding [BillingResult].
 */
class PurchasesBillingException(billingResult: BillingResult) : BillingResponseException(billingResult) {
}
