/*
 * Koin definition class that builds the Brightcove concurrency data source from two inputs: the
 * ScreenProtection given at construction and the LocalAppConfig resolved from the scope on each
 * invoke.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.microapp.video_player.data.source.BrightcoveConcurrencyMonitoringDataSource
import com.dravetec.microapp.video_player.data.source.BrightcoveConcurrencyMonitoringDataSourceImpl
import com.dravetec.microapp.video_player.model.ScreenProtection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Because screenProtection is fixed at construction, every data source this instance creates gets
 * the same debugMode; for example, enabled = true gives debugMode = false.
 */
internal class BrightcoveConcurrencyMonitoringDataSourceDefinition(private val screenProtection: ScreenProtection) :
    Function2<Scope, ParametersHolder, BrightcoveConcurrencyMonitoringDataSource> {
    /**
     * The free-to-capture flag is the inverse of screenProtection.enabled. The endpoint is
     * Brightcove's, unless the local config names another.
     */
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): BrightcoveConcurrencyMonitoringDataSource = BrightcoveConcurrencyMonitoringDataSourceImpl(
        baseUrl = scope.get<LocalAppConfig>().brightcoveConcurrencyUrl ?: "https://edge-gsc.api.brightcove.com",
        debugMode = !screenProtection.enabled
    )
}
