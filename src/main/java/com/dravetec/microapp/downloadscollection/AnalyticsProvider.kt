/*
 * Koin definition that answers requests for AnalyticsTracker with CoreProvider's tracker. The
 * feature module registers it as a single, so the tracker is fetched once and then reused.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AnalyticsProvider : Function2<Scope, ParametersHolder, AnalyticsTracker> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AnalyticsTracker {
        return CoreProvider.provideAnalyticsTracker()
    }
}
