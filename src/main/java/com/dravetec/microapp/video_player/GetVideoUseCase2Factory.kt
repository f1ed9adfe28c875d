/*
 * Hands Koin a GetVideoUseCase2 obtained from DataProvider.DataComponents.getVideoUseCase() rather
 * than built here; the scope and parameters go unused.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.GetVideoUseCase2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetVideoUseCase2Factory : Function2<Scope, ParametersHolder, GetVideoUseCase2> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetVideoUseCase2 {
        return DataProvider.DataComponents.getVideoUseCase()
    }
}
