/*
 * Koin definition that builds a GetThumbnailsUseCase over the thumbnails repository from
 * DataProvider's data components, ignoring the scope and parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.GetThumbnailsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val GetThumbnailsUseCaseDefinition: Function2<Scope, ParametersHolder, GetThumbnailsUseCase> = {
        _: Scope, _: ParametersHolder ->
    GetThumbnailsUseCase(DataProvider.DataComponents.thumbnailsRepository())
}
