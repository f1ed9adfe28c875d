/*
 * Adds one watch item to the watchlist by passing it to the repository through the completable
 * use-case base.
 */
package com.dravetec.domain.usecase.watchlist

import com.dravetec.core.base_domain.usecase.CompletableUseCase
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository
import io.reactivex.rxjava3.core.Completable

class AddItemUseCase(
    private val watchListRepositoryRX: WatchListRepository
) : CompletableUseCase<AddItemUseCase.AddItemParams>() {

    class AddItemParams(val item:WatchItem)

    /**
     * Returns the repository's Completable unchanged, so completion and errors come from it.
     */
    override fun execute(params: AddItemParams): Completable = watchListRepositoryRX.addItem(params.item)
}
