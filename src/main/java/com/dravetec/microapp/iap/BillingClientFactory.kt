/*
 * Picks the store billing implementation when called: AmazonPurchase on Kindle Fire devices,
 * GooglePurchase on every other device.
 */
package com.dravetec.microapp.iap

import com.dravetec.core.extensions.isKindleFire
import com.dravetec.microapp.iap.amazon.AmazonPurchase
import com.dravetec.microapp.iap.google.GooglePurchase

class BillingClientFactory {

    companion object {
        /**
         * Each call constructs a new instance; IapSdk keeps only the one passed to its first
         * initialize.
         */
        fun createBillingClient(): BillingClientView {
            return if (isKindleFire()) {
                AmazonPurchase()
            } else {
                GooglePurchase()
            }
        }
    }
}
