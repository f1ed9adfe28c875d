package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * Reads the stored switch for forced Compose screens.
 */
class GetThirdFlagUseCase(private val preferences: ConfigPreferences) {
    fun get(): Boolean = preferences.isForceRefresh()
}
