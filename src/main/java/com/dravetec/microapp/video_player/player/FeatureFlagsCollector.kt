package com.dravetec.microapp.video_player.player

import com.dravetec.core.m15.feature_flags.FeatureFlags
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pushes collected feature flags into the view model's feature-flag state.
 */
internal class FeatureFlagsCollector(
    private val model: VideoPlayerViewModel
) : FlowCollector<FeatureFlags> {

    override suspend fun emit(value: FeatureFlags) {
        // Each emission replaces the previous flags wholesale; nothing is merged.
        model._featureFlags.value = value
    }
}
