/*
 * Supplies an AnalyticsTracker on demand as a function value. Nothing is looked up when the
 * provider is built, and each call runs a new Koin lookup with the stored qualifier and
 * parameters.
 */
package com.dravetec.downloads

import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves AnalyticsTracker from the component's own Koin scope, or from the root scope
class AnalyticsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AnalyticsTracker {
    override fun invoke(): AnalyticsTracker {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        // If the chosen scope has no matching definition, Koin throws instead of returning null.
        return scope.get(clazz = AnalyticsTracker::class, qualifier, parameters)
    }
}
