package com.dravetec.microapp.video_player

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and parameters are ignored. Each invocation returns the result of Dispatchers.IO.
 */
internal val CoroutineScopeDefinition: Function2<Scope, ParametersHolder, CoroutineDispatcher> = { _, _ ->
    Dispatchers.IO
}
