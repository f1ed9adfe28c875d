/*
 * Koin definition that supplies the CoroutineScope held in CoreComponents.applicationScope.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationScopeDefinition : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineScope {
        // The scope and parameters passed in are not read; the result depends only on
        // CoreComponents.
        return CoreComponents.applicationScope
    }
}
