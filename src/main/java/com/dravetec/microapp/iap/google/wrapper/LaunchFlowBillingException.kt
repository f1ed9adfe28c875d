package com.dravetec.microapp.iap.google.wrapper

import com.android.billingclient.api.BillingResult

/**
 * Wrapper for an exception associated with the service call to launch a billing flow.
 *
 * @param billingResult - The corresponding [BillingResult].
 */
class LaunchFlowBillingException(billingResult: BillingResult) : BillingResponseException(billingResult) {
}
