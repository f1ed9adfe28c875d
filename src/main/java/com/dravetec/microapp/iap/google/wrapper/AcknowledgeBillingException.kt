package com.dravetec.microapp.iap.google.wrapper

import com.android.billingclient.api.BillingResult

/**
 * Wrapper for an exception associated with the service call to acknowledge a purchase.
 *
 * @param billingResult - The corresponding [BillingResult].
 */
class AcknowledgeBillingException(billingResult: BillingResult) : BillingResponseException(billingResult)
