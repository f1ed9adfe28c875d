/*
 * Serves the watch list from a remote source, with a local store as cache and fallback. A read
 * fetches the remote response, turns it into entities and back into items, sorts them by name
 * descending, replaces the stored list with the result and emits it. Any failure on that path
 * emits the stored list instead. Adds and removes write the local store first and then the remote
 * source, whose errors are swallowed.
 */
package com.dravetec.data.repository.watchlist

import com.dravetec.data.db.mappers.EntityListMapper
import com.dravetec.data.db.mappers.EntityMapper
import com.dravetec.data.db.watchlist.WatchlistDao as WatchListLocalDataSource
import com.dravetec.data.db.watchlist.entities.WatchlistEntry as WatchListEntity
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.WatchListDataSource
import com.dravetec.data.remote.mapping.watchlist.WatchListResponseMapping
import com.dravetec.data.remote.model.watchlist.WatchListResponse
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import com.dravetec.libraries.watch_list.data.repository.WatchListRepository as WatchListRepositoryInterface
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class WatchListRepository(
    private val watchListRemoteDataSource: WatchListDataSource,
    private val watchListLocalDataSource: WatchListLocalDataSource
) : WatchListRepositoryInterface, KoinAware {
    override fun getWatchList(): Single<List<WatchItem>> {
        // This Single is subscribed to only by FallbackOnError, that is, only when the remote path
        // errors.
        val local = watchListLocalDataSource.getAll().map(EntityListToItemsMapper())
        // The steps run in order: response to container, container items to entities, entities to
        // items, then the sort. A failure in any step, or in the store write below, ends in the
        // fallback.
        return watchListRemoteDataSource.fetchWatchList()
            .map(WatchListResponseMapper())
            .map(WatchListToEntitiesMapper())
            .map(EntityToItemMapper())
            .map(WatchListSorter())
            .doOnSuccess {
                // The already sorted items are converted back to entities and replace the stored
                // list. A null conversion result falls back to an empty array.
                val entities = EntityMapper().convertNullableList(it)
                // blockingAwait holds the emission, on the thread the fetch emits on, until the
                // store is cleared and refilled. If the write throws, the fallback replaces the
                // emitted list and reads the store as the write left it.
                watchListLocalDataSource.clear().andThen(
                    watchListLocalDataSource.insertAll(*(entities?.toTypedArray() ?: emptyArray()))
                ).blockingAwait()
            }
            .onErrorResumeNext(FallbackOnError(local))
    }

    /**
     * If the local removal fails, the remote call is never made. A remote failure still completes,
     * so the result reflects only the local step.
     */
    override fun removeItem(item: WatchItem): Completable {
        // Removal is keyed by id only; no other field of the item is used. The server's list,
        // which a fetch takes over, loses it too.
        return watchListLocalDataSource.remove(item.id)
            .andThen(watchListRemoteDataSource.removeItem(item.id).onErrorComplete())
    }

    override fun addItem(item: WatchItem): Completable {
        // fromCallable defers the conversion to subscription time, so a conversion exception
        // arrives as an error of the Completable instead of being thrown by addItem.
        return Single.fromCallable { toEntity(item) }
            .flatMapCompletable { watchListLocalDataSource.add(it) }
            .andThen(watchListRemoteDataSource.addItem(WatchListResponse.Item(item.id, item.name, item.timestamp, item.type)).onErrorComplete())
    }

    override fun clearWatchList(): Completable {
        // Only the local store is cleared; the next successful getWatchList refills it from the
        // remote list.
        return watchListLocalDataSource.clear()
    }

    private fun toEntity(item: WatchItem): WatchListEntity {
        return EntityMapper().convert(item)
    }

    private class EntityListToItemsMapper : Function<List<WatchListEntity>, List<WatchItem>> {
        override fun apply(it: List<WatchListEntity>): List<WatchItem> {
            return EntityListMapper().convertList(it)
        }
    }

    private class WatchListToEntitiesMapper : Function<WatchListContainer, List<WatchListEntity>> {
        override fun apply(it: WatchListContainer): List<WatchListEntity> {
            // A null items list becomes empty, so a response without items empties the store on
            // that read.
            return EntityMapper().convertList(it.items ?: listOf())
        }
    }

    private class EntityToItemMapper : Function<List<WatchListEntity>, List<WatchItem>> {
        override fun apply(it: List<WatchListEntity>): List<WatchItem> {
            return EntityListMapper().convertList(it)
        }
    }

    private class WatchListSorter : Function<List<WatchItem>, List<WatchItem>> {
        override fun apply(watchList: List<WatchItem>): List<WatchItem> {
            // sortedWith returns a new list and is stable, so equal names keep the server's order.
            return watchList.sortedWith(NameDescendingComparator())
        }

        class NameDescendingComparator : Comparator<WatchItem> {
            override fun compare(first: WatchItem, second: WatchItem): Int {
                // The swapped arguments reverse natural order: for names a and c, compare(a, c) is
                // compareValues(c, a) > 0, so a, c, b sorts to c, b, a.
                return compareValues(second.name, first.name)
            }
        }
    }

    private class WatchListResponseMapper : Function<WatchListResponse, WatchListContainer> {
        override fun apply(it: WatchListResponse): WatchListContainer {
            return WatchListResponseMapping().convert(it)
        }
    }

    private class FallbackOnError(private val fallback: Single<List<WatchItem>>) :
        Function<Throwable, SingleSource<out List<WatchItem>>> {
        /**
         * The throwable is ignored, so every error, from network to mapping, yields the stored
         * list.
         */
        override fun apply(it: Throwable): SingleSource<out List<WatchItem>> {
            return fallback
        }
    }
}
