package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * Stores the switch for mParticle development mode; the next start reads it.
 */
class SetFeatureOneUseCase(private val preferences: ConfigPreferences) {
    class Params(val isEnabled: Boolean)

    fun execute(params: Params) = preferences.setAnalyticsEnabled(params.isEnabled)
}
