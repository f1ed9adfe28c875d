package com.dravetec.microapp.video_player.player

import com.dravetec.domain.usecase.GetVideoUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily resolves the GetVideoUseCase from the component's own scope when it has one,
 * otherwise from the root scope.
 */
fun KoinComponent.injectGetVideoUseCase(
    qualifier: Qualifier? = null,
    parameters: ParametersDefinition? = null
): Lazy<GetVideoUseCase> = lazy {
    // Resolved once, on the first value read; later reads reuse that instance.
    val scope = getKoinComponentScope()
    scope.get(GetVideoUseCase::class, qualifier, parameters)
}
