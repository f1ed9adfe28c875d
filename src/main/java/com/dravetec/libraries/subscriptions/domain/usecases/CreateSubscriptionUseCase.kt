/*
 * Subscribes a store purchase through the repository, retrying failed calls, and hands back the
 * created subscription or the last error as a Result.
 */
package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.Subscription
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.retry

class CreateSubscriptionUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {

    suspend operator fun invoke(params: Params): Result<Subscription> {
        return runCatching {
            // The flow is cold, so each retry collects it again and calls subscribe anew; retry(3)
            // allows four calls in total before the error escapes first() into runCatching.
            flow {
                emit(
                    subscriptionRepository.subscribe(
                        params.storeUserId,
                        params.storeProductId,
                        params.purchaseId,
                    ),
                )
            }.map {
                // A failed result is thrown so that retry can try the call again
                it.getOrThrow()
            }.retry(3).first()
        }
    }

    data class Params(
        val purchaseId: String,
        val storeProductId: String,
        val storeUserId: String? = null,
    )

    companion object
}
