package com.dravetec.microapp.video_player

import android.content.Context
import com.dravetec.core.CoreProvider
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.environment.Environment2
import com.dravetec.libraries.configs.domain.ConfigProvider
import com.dravetec.microapp.video_player.data.source.AdobeConcurrencyMonitoringDataSource
import com.dravetec.microapp.video_player.data.source.AdobeConcurrencyMonitoringDataSourceImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The app id is null whenever the config's concurrency section holds none, and that null is passed
 * on as is. The QA flag comes from ConfigProvider's config through Environment2. Context and both configs are
 * resolved from the scope.
 */
internal val AdobeConcurrencyMonitoringDataSourceDefinition: Function2<Scope, ParametersHolder, AdobeConcurrencyMonitoringDataSource> =
    { scope, _ ->
        val configProvider = scope.get<ConfigProvider>()
        AdobeConcurrencyMonitoringDataSourceImpl(
            concurrencyMonitoringAppId = CoreProvider.CoreComponents.configStore.concurrencyConfig?.appId,
            isStaging = Environment2.fromName(configProvider.environment).isQa,
            context = scope.get<Context>(),
            localAppConfig = scope.get<LocalAppConfig>(),
            remoteAppConfig = scope.get<AppConfig>()
        )
    }
