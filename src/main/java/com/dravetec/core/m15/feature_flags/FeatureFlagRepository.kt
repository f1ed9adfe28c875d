package com.dravetec.core.m15.feature_flags

import kotlinx.coroutines.flow.Flow

/**
 * The feature flags of the signed-in user, as they change.
 */
interface FeatureFlagRepository {
    fun getFeatureFlags(): Flow<FeatureFlags>

    fun observeFeatureFlags(): Flow<FeatureFlags> = getFeatureFlags()
}

typealias FeatureFlagsRepository = FeatureFlagRepository

typealias FeatureFlags2 = FeatureFlagRepository

typealias FeatureFlags = AMCNFeatureFlags
