package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import com.dravetec.core.base_domain.model.config.ConfigSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin holds no null, so a missing link in the configStore chain gives empty settings.
 */
internal object ConfigSettingsDefinition : (Scope, ParametersHolder) -> ConfigSettings? {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigSettings? {
        return CoreComponents.configStore.configContainer()?.configSection()?.configSettings() ?: ConfigSettings()
    }
}
