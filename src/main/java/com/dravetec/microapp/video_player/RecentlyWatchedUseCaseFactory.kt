/*
 * Builds a RecentlyWatchedUseCase for Koin from
 * DataProvider.DataComponents.recentlyWatchedRepository(), the same accessor the
 * GetRecentlyWatchedUseCase2 and SaveRecentlyWatchedUseCase factories use.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.recently_watched.RecentlyWatchedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RecentlyWatchedUseCaseFactory : Function2<Scope, ParametersHolder, RecentlyWatchedUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): RecentlyWatchedUseCase {
        // A new use case is created on each invoke; the scope and parameters are ignored.
        return RecentlyWatchedUseCase(
            recentlyWatchedRepository = DataProvider.DataComponents.recentlyWatchedRepository(),
        )
    }
}
