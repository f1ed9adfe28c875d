/*
 * Builds a SaveRecentlyWatchedUseCase for Koin around
 * DataProvider.DataComponents.recentlyWatchedRepository(), the same accessor given to the two
 * other recently watched use case factories.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.recently_watched.SaveRecentlyWatchedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SaveRecentlyWatchedUseCaseFactory : Function2<Scope, ParametersHolder, SaveRecentlyWatchedUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SaveRecentlyWatchedUseCase {
        // Constructed anew on every invoke, ignoring the Koin scope and parameters.
        return SaveRecentlyWatchedUseCase(
            recentlyWatchedRepository = DataProvider.DataComponents.recentlyWatchedRepository(),
        )
    }
}
