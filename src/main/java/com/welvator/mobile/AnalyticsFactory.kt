package com.welvator.mobile

import com.dravetec.core.CoreComponents
import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Data object serving as a factory for providing an instance of `AnalyticsTracker`.
 *
 * This object implements the `Function2<Scope, ParametersHolder, AnalyticsTracker>` interface
 * to enable dependency injection of the `AnalyticsTracker` provided by `CoreComponents`.
 */
data object AnalyticsFactory : Function2<Scope, ParametersHolder, AnalyticsTracker> {
    /**
     * Lifetime is governed by CoreComponents.analyticsTracker(), whatever Koin definition wraps
     * this factory. The scope and parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsTracker =
        CoreComponents.analyticsTracker()
}
