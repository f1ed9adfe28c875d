/*
 * Koin definition that supplies the ScreenRouter kept in CoreComponents.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import com.dravetec.core.routing.ScreenRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ScreenRouterDefinition : (Scope, ParametersHolder) -> ScreenRouter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScreenRouter {
        // The scope and parameters passed in are not read.
        return CoreComponents.screenRouter
    }
}
