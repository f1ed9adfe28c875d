/*
 * Koin definition returning whatever CoreProvider.CoreComponents.analyticsEventBus() yields, so
 * the bus comes from the core components rather than from the Koin scope.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AnalyticsEventBusDefinition: (Scope, ParametersHolder) -> AnalyticsEventBus = { _, _ ->
    CoreProvider.CoreComponents.analyticsEventBus()
}
