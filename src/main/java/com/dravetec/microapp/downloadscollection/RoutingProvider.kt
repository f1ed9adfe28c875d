/*
 * Koin definition that returns CoreProvider's ScreenRouter, ignoring scope and parameters. The
 * feature module registers it as a single.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.core.CoreProvider
import com.dravetec.core.routing.ScreenRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RoutingProvider : Function2<Scope, ParametersHolder, ScreenRouter> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ScreenRouter {
        return CoreProvider.provideScreenRouter()
    }
}
