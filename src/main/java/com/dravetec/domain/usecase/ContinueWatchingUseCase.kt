/*
 * Exposes the repository's Flow of nullable feature flags as a use case taking Unit, passing every
 * emission, null included, through unchanged.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.core.m15.feature_flags.FeatureFlags
import kotlinx.coroutines.flow.Flow

class ContinueWatchingUseCase(private val featureFlagRepository: FeatureFlagRepository) :
    BaseUseCase<Flow<FeatureFlags?>, Unit>() {
    override fun buildUseCaseFlow(params: Unit): Flow<FeatureFlags?> = featureFlagRepository.observeFeatureFlags()
}
