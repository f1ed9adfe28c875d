package com.dravetec.microapp.video_player

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultContextDefinition : (Scope, ParametersHolder) -> CoroutineContext {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CoroutineContext {
        // The returned context is exactly Dispatchers.Main; scope and parameters play no part.
        return Dispatchers.Main
    }
}
