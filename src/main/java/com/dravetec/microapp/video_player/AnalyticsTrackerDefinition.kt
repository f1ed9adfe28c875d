/*
 * Koin definition that supplies the AnalyticsTracker kept in CoreComponents.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsTrackerDefinition : (Scope, ParametersHolder) -> AnalyticsTracker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsTracker {
        // Passes the tracker through as is; scope and parameters play no part.
        return CoreComponents.analyticsTracker
    }
}
