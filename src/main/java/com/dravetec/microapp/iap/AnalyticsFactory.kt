/*
 * Supplies the analytics tracker for CoreModule's factory binding by returning whatever
 * CoreProvider gives; the Koin scope and parameters go unused.
 */
package com.dravetec.microapp.iap

import com.dravetec.core.CoreProvider
import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AnalyticsFactory : (Scope, ParametersHolder) -> AnalyticsTracker {
    override fun invoke(scope: Scope, params: ParametersHolder): AnalyticsTracker {
        return CoreProvider.getAnalyticsTracker()
    }
}
