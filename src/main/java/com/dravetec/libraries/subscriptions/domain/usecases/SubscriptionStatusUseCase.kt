package com.dravetec.libraries.subscriptions.domain.usecases

import com.dravetec.libraries.subscriptions.data.repository.model.SubscriptionState
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle

/**
 * Subscription state at start-up. Only a signed-in own-account user has one to check; anyone else
 * passes as ACTIVE, so nothing blocks them here.
 */
class SubscriptionStatusUseCase(
    private val getSubscriptionStateUseCase: GetSubscriptionStateUseCase,
) {

    fun execute(isAuthenticated: Boolean): Single<SubscriptionState> =
        if (isAuthenticated) {
            rxSingle { getSubscriptionStateUseCase.getSubscriptionState().getOrThrow() }
        } else {
            Single.just(SubscriptionState.ACTIVE)
        }
}
