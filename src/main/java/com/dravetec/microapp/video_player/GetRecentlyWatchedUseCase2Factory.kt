/*
 * Builds a GetRecentlyWatchedUseCase2 for Koin around the repository from
 * DataProvider.DataComponents, ignoring the Koin scope and parameters.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.recently_watched.GetRecentlyWatchedUseCase2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetRecentlyWatchedUseCase2Factory : Function2<Scope, ParametersHolder, GetRecentlyWatchedUseCase2> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetRecentlyWatchedUseCase2 {
        // A new use case object is constructed on every invoke; only its repository comes from
        // DataComponents.
        return GetRecentlyWatchedUseCase2(
            recentlyWatchedRepository = DataProvider.DataComponents.recentlyWatchedRepository(),
        )
    }
}
