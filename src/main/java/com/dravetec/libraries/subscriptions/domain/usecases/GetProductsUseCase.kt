/*
 * Fetches the available subscription products by returning the repository's plan list as is, with
 * no retry or mapping of its own.
 */
package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.libraries.subscriptions.data.repository.SubscriptionRepository
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription

class GetProductsUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {

    suspend fun getProducts(): Result<List<ProductSubscription>> =
        subscriptionRepository.getPlans()
}
