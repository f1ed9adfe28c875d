package com.dravetec.libraries.configs.domain

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.environment.Environment2
import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * The backend environment in use: the one picked in the environment switcher, else the build's.
 */
class EnvironmentProvider(
    private val preferences: ConfigPreferences,
    private val localAppConfig: LocalAppConfig,
) {
    fun isStaging(): Boolean =
        Environment2.fromName(preferences.configEnvironment ?: localAppConfig.environment) == Environment2.Stage
}
