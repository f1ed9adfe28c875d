/*
 * Koin definition that supplies CoreComponents.dispatcherContext whenever a CoroutineContext is
 * resolved through it.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreComponents
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApplicationContextDefinition : (Scope, ParametersHolder) -> CoroutineContext {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineContext {
        // The result depends only on CoreComponents; the scope and parameters are never read.
        return CoreComponents.dispatcherContext
    }
}
