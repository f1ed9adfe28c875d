package com.dravetec.microapp.iap.google.wrapper

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase

/**
 * Simple event class capturing the content of the [PurchasesUpdatedListener.onPurchasesUpdated] callback.
 *
 * @param result - [BillingResult] from the callback.
 * @param purchases - [Purchase] items purchased.
 */
data class OnPurchasesUpdatedEvent(val result: BillingResult, val purchases: List<Purchase>) {
}
