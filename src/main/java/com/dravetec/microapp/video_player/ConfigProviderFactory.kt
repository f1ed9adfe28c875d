/*
 * Hands Koin a ConfigProvider from ConfigsDi.instance, matching the Function2 shape of a Koin
 * definition while ignoring both the scope and any passed parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.libraries.configs.domain.ConfigProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConfigProviderFactory : Function2<Scope, ParametersHolder, ConfigProvider> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ConfigProvider {
        return ConfigsDi.instance.configProvider()
    }
}
