/*
 * Reads the account status from the repository and returns its Result unchanged, so the whole
 * subscription info, not only its state, reaches the caller.
 */
package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionInfo

class GetSubscriptionInfoUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {

    suspend fun getSubscriptionInfo(): Result<SubscriptionInfo> = subscriptionRepository.getAccountStatus()
}
