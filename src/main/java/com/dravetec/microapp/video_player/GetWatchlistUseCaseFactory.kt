/*
 * Builds a GetWatchlistUseCase for Koin, wiring the watchlist repository from
 * DataProvider.DataComponents into its watchListRepositoryRX parameter; scope and parameters are
 * unused.
 */
package com.dravetec.microapp.video_player

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.watchlist.GetWatchlistUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetWatchlistUseCaseFactory : Function2<Scope, ParametersHolder, GetWatchlistUseCase> {
    override fun invoke(scope: Scope, it: ParametersHolder): GetWatchlistUseCase {
        return GetWatchlistUseCase(
            watchListRepositoryRX = DataProvider.DataComponents.watchlistRepository(),
        )
    }
}
