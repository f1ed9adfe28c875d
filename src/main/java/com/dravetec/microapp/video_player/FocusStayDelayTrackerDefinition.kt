/*
 * Koin definition that builds a new FocusStayDelayTracker each time it is invoked.
 */
package com.dravetec.microapp.video_player

import com.dravetec.base.utils.FocusStayDelayTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FocusStayDelayTrackerDefinition : (Scope, ParametersHolder) -> FocusStayDelayTracker {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FocusStayDelayTracker {
        // Needs nothing from the scope or the parameters.
        return FocusStayDelayTracker()
    }
}
