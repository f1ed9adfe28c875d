/*
 * Lazily supplies an AnalyticsTracker from Koin. When invoke is called, it looks in the
 * component's own scope if the component is a KoinScopeComponent, or otherwise in Koin's root
 * scope, and passes the stored qualifier and parameters to that lookup.
 */
package com.dravetec.dialogs.pop_up.mvpd_sign_in

import com.dravetec.core.analytics.AnalyticsTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class AnalyticsTrackerProvider(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): kotlin.jvm.functions.Function0<AnalyticsTracker> {
  override fun invoke(): AnalyticsTracker = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get<AnalyticsTracker>(AnalyticsTracker::class, qualifier, parameters)
}
