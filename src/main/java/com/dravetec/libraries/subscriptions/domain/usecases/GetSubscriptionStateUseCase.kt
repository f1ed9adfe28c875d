/*
 * Narrows the repository's account status down to just its subscription state.
 */
package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState

class GetSubscriptionStateUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {

    suspend fun getSubscriptionState(): Result<SubscriptionState> = kotlin.runCatching {
        // getOrThrow rethrows a failed status inside runCatching, so that error becomes the
        // returned failure.
        subscriptionRepository.getAccountStatus().getOrThrow().status
    }
}
