/*
 * Resolves a ScreenRouter each time invoke is called, choosing the scope at call time: a
 * KoinScopeComponent's own scope, or else the root scope of the component's Koin, with the given
 * qualifier and parameters.
 */
package com.dravetec.dialogs.pop_up.mvpd_sign_in

import com.dravetec.core.routing.ScreenRouter
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ScreenRouterProvider(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): kotlin.jvm.functions.Function0<ScreenRouter> {
  override fun invoke(): ScreenRouter = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get<ScreenRouter>(ScreenRouter::class, qualifier, parameters)
}
