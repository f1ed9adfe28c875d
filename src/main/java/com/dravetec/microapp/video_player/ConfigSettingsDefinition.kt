package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import com.dravetec.core.base_domain.model.config.ConfigSettings
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The return type is nullable: any null link in the configStore chain makes the whole result null.
 */
internal object ConfigSettingsDefinition : (Scope, ParametersHolder) -> ConfigSettings? {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfigSettings? {
        return CoreComponents.configStore.configContainer()?.configSection()?.configSettings()
    }
}
