/*
 * Reads the whole watchlist from the repository as a Single list of items, fitting it to the
 * single-value use-case base.
 */
package com.dravetec.domain.usecase.watchlist

import com.dravetec.core.base_domain.usecase.SingleUseCase
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository
import io.reactivex.rxjava3.core.Single

class GetWatchlistUseCase(
    private val watchListRepositoryRX: WatchListRepository
) : SingleUseCase<List<WatchItem>, GetWatchlistUseCase.GetWatchlistParams>() {

    /**
     * Empty marker, since reading the list needs no input.
     */
    class GetWatchlistParams

    override fun execute(params: GetWatchlistParams): Single<List<WatchItem>> = watchListRepositoryRX.getWatchList()
}
