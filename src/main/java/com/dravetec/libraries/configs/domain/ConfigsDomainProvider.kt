package com.dravetec.libraries.configs.domain

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.configs.data.repository.ConfigPreferences

/**
 * The environment the app runs against: the one picked in the environment switcher, else the
 * build's.
 */
class ConfigsDomainProvider(
    private val preferences: ConfigPreferences,
    private val localAppConfig: LocalAppConfig,
) {
    fun getEnvironmentName(): String? = preferences.configEnvironment ?: localAppConfig.environment

    fun configName(): String = getEnvironmentName().orEmpty()
}
