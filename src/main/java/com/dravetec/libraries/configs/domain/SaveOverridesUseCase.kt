package com.dravetec.libraries.configs.domain

import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * Stores the chosen environment (its config JSON, name and config URL). The next start loads the
 * config from that URL.
 */
class SaveOverridesUseCase(private val preferences: ConfigPreferences) {
    class Params(val configJson: String?, val environmentName: String?, val configUrl: String?)

    fun execute(params: Params) = preferences.saveConfigValues(params.configJson, params.environmentName, params.configUrl)
}
