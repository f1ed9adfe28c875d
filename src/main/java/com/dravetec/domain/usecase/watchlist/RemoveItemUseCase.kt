/*
 * Removes one watch item by forwarding it to the repository through the completable use-case base.
 */
package com.dravetec.domain.usecase.watchlist

import com.dravetec.core.base_domain.usecase.CompletableUseCase
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository
import io.reactivex.rxjava3.core.Completable

class RemoveItemUseCase(
    private val watchListRepositoryRX: WatchListRepository
) : CompletableUseCase<RemoveItemUseCase.RemoveItemParams>() {

    /**
     * Wraps the item to remove, because execute takes a single parameter object.
     */
    class RemoveItemParams(val item: WatchItem)

    override fun execute(params: RemoveItemParams): Completable = watchListRepositoryRX.removeItem(params.item)
}
