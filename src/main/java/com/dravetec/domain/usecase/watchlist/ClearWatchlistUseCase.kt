/*
 * Empties the watchlist by handing the call to the repository through the completable use-case
 * base.
 */
package com.dravetec.domain.usecase.watchlist

import com.dravetec.core.base_domain.usecase.CompletableUseCase
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository
import io.reactivex.rxjava3.core.Completable

class ClearWatchlistUseCase(
    private val watchListRepositoryRX: WatchListRepository
) : CompletableUseCase<ClearWatchlistUseCase.ClearWatchlistParams>() {

    /**
     * Carries no data and exists only to fill the base class's parameter type.
     */
    class ClearWatchlistParams

    override fun execute(params: ClearWatchlistParams): Completable = watchListRepositoryRX.clearWatchList()
}
