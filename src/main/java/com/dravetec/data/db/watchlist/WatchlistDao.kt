/*
 * Room DAO for the watchlist table. Each call returns an Rx type, and the implementation runs its
 * statement only on subscription. An insert replaces any row that has the same id.
 */
package com.dravetec.data.db.watchlist

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dravetec.data.db.watchlist.entities.WatchlistEntry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface WatchlistDao {
    /**
     * Rows come newest first by timestamp. Rows with equal timestamps come back in no fixed order.
     */
    @Query("SELECT * FROM watchlist ORDER BY timestamp DESC")
    fun getAll(): Single<List<WatchlistEntry>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(entry: WatchlistEntry): Completable

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg entries: WatchlistEntry): Completable

    /**
     * Deleting an id that is not stored changes no rows and still completes.
     */
    @Query("DELETE FROM watchlist WHERE id = :id")
    fun remove(id: String): Completable

    @Query("DELETE FROM watchlist")
    fun clear(): Completable
}
