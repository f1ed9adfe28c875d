/*
 * Auth-aware command that sends a subscription purchase to the remote source and hands the outcome
 * to a waiting coroutine. execute builds the request from the constructor values and sends it with
 * the populated authentication headers. It then resumes the continuation with the result and
 * reports the current authorization as success.
 */
package com.dravetec.libraries.subscriptions.base.commands

import com.dravetec.core.extensions.toSuccessResult
import com.dravetec.core.m15.auth.model.M15Authorization
import com.dravetec.libraries.auth.core.data.commands.AuthCommand
import com.dravetec.libraries.subscriptions.data.source.remote.SubscriptionRemoteSource
import com.dravetec.libraries.subscriptions.data.source.remote.model.CreateSubscriptionRequest
import com.dravetec.libraries.subscriptions.data.source.remote.model.SubscriptionResponse
import kotlinx.coroutines.CancellableContinuation

class CreateSubscriptionCommand(
    continuation: CancellableContinuation<Result<SubscriptionResponse>>,
    private val subscriptionDataSource: SubscriptionRemoteSource,
    private val authToken: String?,
    private val storeProductId: String,
    private val purchaseId: String,
    private val email: String,
    private val vendor: String,
    private val campaignId: String,
) : AuthCommand<SubscriptionResponse>(continuation) {

    override val isResumed: Boolean = true

    override suspend fun execute(
        params: Params,
    ): Result<M15Authorization> {
        // Only the product id, purchase id, email and auth token go into the request body; vendor
        // and campaignId are passed as separate arguments.
        val result = subscriptionDataSource.purchase(
            CreateSubscriptionRequest(
                productId = storeProductId,
                billingToken = purchaseId,
                email = email,
                storeCustomerId = authToken,
            ),
            vendor,
            campaignId,
            params.populatedAuthenticationState.headers,
        )
        resumeContinuation(result)
        // The authorization is returned unchanged and successful whatever the purchase outcome, so
        // a purchase failure reaches the caller only through the continuation.
        return params.populatedAuthenticationState.authorization.toSuccessResult()
    }
}
