package com.dravetec.microapp.iap.google.wrapper

import com.android.billingclient.api.BillingResult

/**
 * Abstract wrapper for an exception associated with a [BillingResult].
 *
 * @param billingResult - The corresponding [BillingResult].
 */
abstract class BillingResponseException(val billingResult: BillingResult) : BillingWrapperException("Google billing response. Code:  ${billingResult.responseCode}. Debug message: ${billingResult.debugMessage}") {
}
