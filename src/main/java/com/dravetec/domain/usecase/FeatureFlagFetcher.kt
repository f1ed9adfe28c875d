package com.dravetec.domain.usecase

import com.dravetec.core.m15.feature_flags.FeatureFlagRepository
import com.dravetec.core.m15.feature_flags.FeatureFlags
import kotlinx.coroutines.flow.firstOrNull

/**
 * Utility to fetch feature flags.
 * Collects from the Flow once and returns the first value, or null if the Flow emits none.
 */
class FeatureFlagFetcher(
    private val featureFlagRepository: FeatureFlagRepository,
) {
    suspend fun fetch(): FeatureFlags? {
        // firstOrNull cancels the upstream after one value, so the repository stream is not kept
        // open.
        return featureFlagRepository.observeFeatureFlags().firstOrNull()
    }
}
