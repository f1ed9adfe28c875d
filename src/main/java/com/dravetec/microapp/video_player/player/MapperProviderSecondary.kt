package com.dravetec.microapp.video_player.player

import com.dravetec.core.mapping.Mapper
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves a Mapper from the component's own scope when it has one,
 * otherwise from the root scope.
 */
fun <T> KoinComponent.injectSecondaryMapper(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): Lazy<T> = lazy {
    val scope = getKoinComponentScope()
    // Differs from injectPrimaryMapper only by name; a qualifier selects a different Mapper.
    scope.get(Mapper::class, qualifier, parameters)
}
