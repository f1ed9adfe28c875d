package com.dravetec.libraries.configs.domain

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository

/**
 * The loaded app config as the features read it: the config itself, its environment and tenant.
 */
class ConfigProvider(
    private val appConfig: AppConfig,
    private val switcherRepository: SwitcherConfigRepository,
    private val dataStoreRepository: ConfigDataStore,
) {
    val config: AppConfig get() = appConfig

    val environment: String? get() = appConfig.environment

    fun getTenantId(): String = appConfig.tenant.orEmpty()
}
