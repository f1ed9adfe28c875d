/*
 * Exposes the auth repository's stream of auth events as a Flow of subscription tier access,
 * taking Unit and passing each value through unchanged.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.auth.model.SubscriptionTierAccess
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import kotlinx.coroutines.flow.Flow

class DomainUseCase(
    private val accessTokenRepository: AuthRepository,
) : BaseUseCase<Flow<SubscriptionTierAccess>, Unit>() {
    override fun buildUseCaseFlow(params: Unit): Flow<SubscriptionTierAccess> = accessTokenRepository.observeAuthEvents()
}
