/*
 * Koin definition that builds a GetVideoUseCase on the video repository from CoreProvider's core
 * components, ignoring the scope and parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.core.CoreProvider
import com.dravetec.domain.usecase.GetVideoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val GetVideoUseCaseDefinition: (Scope, ParametersHolder) -> GetVideoUseCase = { _, _ ->
    GetVideoUseCase(repository = CoreProvider.CoreComponents.videoRepository())
}
