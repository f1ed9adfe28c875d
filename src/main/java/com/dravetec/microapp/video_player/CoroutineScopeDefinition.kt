package com.dravetec.microapp.video_player

import kotlinx.coroutines.e1
import kotlinx.coroutines.k0
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Scope and parameters are ignored. Each invocation returns the result of e1.b().
 */
internal val CoroutineScopeDefinition: Function2<Scope, ParametersHolder, k0> = { _, _ ->
    e1.b()
}
