/*
 * Implements ConfigPreferences over a SharedPreferencesDataSource, giving each flag and config
 * string its own fixed key. Each getter and setter passes straight through to the data source,
 * with no caching here. saveConfigValues writes the fetched config JSON, environment name and URL
 * in one call.
 */
package com.dravetec.libraries.configs.data.repository

import com.dravetec.libraries.configs.data.source.SharedPreferencesDataSource

class SharedPreferencesConfigSettings(sharedPreferencesDataSource: SharedPreferencesDataSource) : ConfigPreferences {

    private val dataSource = sharedPreferencesDataSource

    override fun isDebugEnabled() = dataSource.getBoolean(KEY_DEBUG_ENABLED)

    override fun isAnalyticsEnabled() = dataSource.getBoolean(KEY_ANALYTICS_ENABLED)

    override fun isForceRefresh() = dataSource.getBoolean(KEY_FORCE_REFRESH)

    override fun getConfigEnvironment(): String? = dataSource.getString(KEY_CONFIG_ENVIRONMENT_NAME)

    override fun getLastFetchedConfig(): String? = dataSource.getString(KEY_CONFIG_JSON)

    override fun getConfigUrl(): String? = dataSource.getString(KEY_CONFIG_URL)

    override fun setDebugEnabled(enabled: Boolean) = dataSource.putBoolean(KEY_DEBUG_ENABLED, enabled)

    override fun setAnalyticsEnabled(enabled: Boolean) = dataSource.putBoolean(KEY_ANALYTICS_ENABLED, enabled)

    override fun setForceRefresh(enabled: Boolean) = dataSource.putBoolean(KEY_FORCE_REFRESH, enabled)

    override fun saveConfigValues(
        configJson: String?,
        environmentName: String?,
        configUrl: String?,
    ) {
        // A null argument skips its write, so the stored value stays as it was; for example,
        // saveConfigValues(json, null, null) replaces only the config JSON.
        configJson?.let { dataSource.putString(KEY_CONFIG_JSON, it) }
        environmentName?.let { dataSource.putString(KEY_CONFIG_ENVIRONMENT_NAME, it) }
        configUrl?.let { dataSource.putString(KEY_CONFIG_URL, it) }
    }

    /**
     * These strings are the stored key names; changing one leaves values saved under the old name
     * unread.
     */
    private companion object {
        const val KEY_DEBUG_ENABLED = "adobe_stage"
        const val KEY_ANALYTICS_ENABLED = "analytics_mode"
        const val KEY_FORCE_REFRESH = "force_compose"
        const val KEY_CONFIG_ENVIRONMENT_NAME = "selected_environment_name"
        const val KEY_CONFIG_JSON = "selected_environment"
        const val KEY_CONFIG_URL = "config_url"
    }
}
