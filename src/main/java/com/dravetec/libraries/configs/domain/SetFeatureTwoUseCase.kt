package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * Stores the switch for Adobe staging; the next start reads it.
 */
class SetFeatureTwoUseCase(private val preferences: ConfigPreferences) {
    class Params(val isEnabled: Boolean)

    fun execute(params: Params) = preferences.setDebugEnabled(params.isEnabled)
}
