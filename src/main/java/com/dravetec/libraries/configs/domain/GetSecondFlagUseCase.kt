package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * Reads the stored switch for Adobe staging.
 */
class GetSecondFlagUseCase(private val preferences: ConfigPreferences) {
    fun get(): Boolean = preferences.isDebugEnabled()
}
