package com.dravetec.microapp.video_player.player

import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the CoroutineScope from the component's own scope when it has one,
 * otherwise from the root scope.
 */
fun KoinComponent.injectCoroutineScope(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): Lazy<CoroutineScope> = lazy {
    val scope = getKoinComponentScope()
    // A missing definition throws only when the value is first read, not at declaration.
    scope.get(CoroutineScope::class, qualifier, parameters)
}
