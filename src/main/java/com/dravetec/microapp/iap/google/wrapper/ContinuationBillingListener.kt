package com.dravetec.microapp.iap.google.wrapper

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlinx.coroutines.CancellableContinuation

/**
 * Implementation of [BillingClientStateListener] that resumes a provided [continuation], once [onBillingSetupFinished] is
 * called.
 *
 * @param continuation - Continuation associated with this class.
 */
class ContinuationBillingListener(private val continuation: CancellableContinuation<BillingResult>) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The completion check drops a repeated or late setup callback, since resuming a
        // continuation twice throws IllegalStateException.
        if (!continuation.isCompleted) {
            continuation.resumeWith(Result.success(billingResult))
        }
    }

    /**
     * Nothing is resumed here, so a waiting caller stays suspended until setup finishes or it is
     * cancelled.
     */
    override fun onBillingServiceDisconnected() {
        // No-op
    }

}
