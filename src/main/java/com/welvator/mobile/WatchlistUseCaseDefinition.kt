/*
 * Hands Koin a ClearWatchlistUseCase through a definition-shaped function.
 */
package com.welvator.mobile

import com.dravetec.data.DataProvider
import com.dravetec.domain.usecase.watchlist.ClearWatchlistUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WatchlistUseCaseDefinition: Function2<Scope, ParametersHolder, ClearWatchlistUseCase> {
    /**
     * Each call builds a new use case around DataProvider.watchlistRepository(); the repository is
     * fetched from DataProvider rather than resolved through the Koin scope.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): ClearWatchlistUseCase {
        //Pass the repository instance to the usecase
        return ClearWatchlistUseCase(DataProvider.watchlistRepository())
    }
}
