/*
 * Wraps a Koin lookup for StylingManager as a no-argument function. No lookup happens until
 * invoke, which then uses the component's scope if it has one, or else the root scope, with the
 * held qualifier and parameters.
 */
package com.dravetec.dialogs.pop_up.mvpd_sign_in

import com.dravetec.core.styling.StylingManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class StylingManagerProvider(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): kotlin.jvm.functions.Function0<StylingManager> {
  override fun invoke(): StylingManager = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get<StylingManager>(StylingManager::class, qualifier, parameters)
}
