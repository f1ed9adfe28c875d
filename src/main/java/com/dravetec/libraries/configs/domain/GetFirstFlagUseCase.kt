package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * Reads the stored switch for mParticle development mode.
 */
class GetFirstFlagUseCase(private val preferences: ConfigPreferences) {
    fun get(): Boolean = preferences.isAnalyticsEnabled()
}
