package com.dravetec.libraries.configs.data.source.mapping

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.base.base.Converter2
import com.dravetec.libraries.base.data.model.auth.AuthConfig

/** What the auth configuration is made from: the build's settings and the loaded app config. */
class ConfigMappingInput(val localAppConfig: LocalAppConfig, val appConfig: AppConfig)

/** The auth configuration the account and subscription services are called with. */
class ConfigMapper : Converter2<ConfigMappingInput, AuthConfig> {
    override fun ConfigMappingInput.convertItem(): AuthConfig =
        AuthConfig(
            baseUrl = appConfig.services?.baseUrl ?: appConfig.endpoints.baseUrl.orEmpty(),
            deviceId = localAppConfig.deviceUUID,
            network = localAppConfig.network,
            platform = localAppConfig.platform,
            tenant = localAppConfig.tenant,
            versionName = localAppConfig.buildVersion,
            serviceId = appConfig.services?.serviceId,
            serviceGroupId = appConfig.services?.serviceGroupId,
        )
}
