package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * Stores the switch for forced Compose screens; the next start reads it.
 */
class SetFeatureThreeUseCase(private val preferences: ConfigPreferences) {
    class Params(val isForced: Boolean)

    fun execute(params: Params) = preferences.setForceRefresh(params.isForced)
}
