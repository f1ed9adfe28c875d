/*
 * Two maps, one for the server and one for the database, back in-memory implementations of
 * WatchListDataSource and WatchlistDao. After each repository call, the test reads the maps to see
 * which side it changed.
 */
package com.dravetec.data.repository.watchlist

import com.dravetec.data.db.watchlist.WatchlistDao
import com.dravetec.data.db.watchlist.entities.WatchlistEntry
import com.dravetec.data.remote.WatchListDataSource
import com.dravetec.data.remote.model.watchlist.WatchListResponse
import com.dravetec.libraries.content_compiler.data.models.WatchListContainer.WatchItem
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/** The watch list is kept on the server and in the database; the server's list wins and replaces the stored one (DataProviderTest reads the stored list without the server). */
class WatchListRepositoryTest {
    /**
     * Keyed by item id, so adding the same id again overwrites the earlier item.
     */
    private val server = mutableMapOf<String, WatchListResponse.Item>()
    private val stored = mutableMapOf<String, WatchlistEntry>()

    private val remote = object : WatchListDataSource {
        override fun fetchWatchList() = Single.just(WatchListResponse(server.values.toList()))
        // The id is dereferenced with !!, so an item without an id makes this Completable fail.
        override fun addItem(item: WatchListResponse.Item) = Completable.fromAction { server[item.id!!] = item }
        override fun removeItem(id: String) = Completable.fromAction { server.remove(id) }
    }
    private val local = object : WatchlistDao {
        override fun getAll() = Single.fromCallable { stored.values.toList() }
        override fun add(entry: WatchlistEntry) = Completable.fromAction { stored[entry.id] = entry }
        override fun insertAll(vararg entries: WatchlistEntry) = Completable.fromAction { entries.forEach { stored[it.id] = it } }
        override fun remove(id: String) = Completable.fromAction { stored.remove(id) }
        override fun clear() = Completable.fromAction { stored.clear() }
    }
    private val repository = WatchListRepository(remote, local)

    @Test
    fun addAndRemoveReachTheServerWhoseListReplacesTheStoredOne() {
        // Entry 9 exists only in the database, so the list read back from the server should drop
        // it.
        stored["9"] = WatchlistEntry("9", "Gone elsewhere", 1L, null)
        repository.addItem(WatchItem("12", "Harbor Lights", 2L, "show")).blockingAwait()
        // After the add, the server holds item 12.
        assertEquals(setOf("12"), server.keys)

        // The read returns the server's list, and the next assert shows it replaced the stored
        // entries, removing 9.
        assertEquals(listOf("12"), repository.getWatchList().blockingGet().map { it.id })
        assertEquals(setOf("12"), stored.keys)

        // Only the id matches the added item; the other fields differ, yet the item is removed
        // from both maps.
        repository.removeItem(WatchItem("12", null, 3L, null)).blockingAwait()
        assertEquals(emptySet<String>(), server.keys + stored.keys)
    }
}
