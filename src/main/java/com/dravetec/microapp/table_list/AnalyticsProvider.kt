/*
 * Lazily resolves the AnalyticsTracker from Koin each time it is invoked, looking in the
 * component's own scope when it has one and in the root scope otherwise.
 */
package com.dravetec.microapp.table_list

import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AnalyticsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AnalyticsTracker {
    /**
     * Nothing is cached: every call asks Koin again.
     */
    override fun invoke(): AnalyticsTracker =
        (
            if (component is KoinScopeComponent) {
                component.scope
            } else {
                component.getKoin().scopeRegistry.rootScope
            }
        ).get(AnalyticsTracker::class, qualifier, parameters)
}
