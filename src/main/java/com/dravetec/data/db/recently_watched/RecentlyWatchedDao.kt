/*
 * Room DAO over recently_watched: it reads newest first by updated_at, writes by id, and deletes
 * one id, all rows or finished rows. Each method returns an Rx type, so the statement runs only
 * when subscribed.
 */
package com.dravetec.data.db.recently_watched

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dravetec.data.db.recently_watched.entities.RecentlyWatchedEntry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

@Dao
interface RecentlyWatchedDao {
    @Query("SELECT * FROM recently_watched ORDER BY updated_at DESC")
    fun getAll(): Single<List<RecentlyWatchedEntry>>

    @Query("SELECT * FROM recently_watched WHERE id = :id")
    fun getById(id: String): Single<List<RecentlyWatchedEntry>>

    /**
     * REPLACE means an entry whose id already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg entries: RecentlyWatchedEntry): Completable

    @Query("DELETE FROM recently_watched WHERE id = :id")
    fun remove(id: String): Completable

    @Query("DELETE FROM recently_watched")
    fun clear(): Completable

    /** Drops the entries watched to the end (98 percent or more). */
    @Query("DELETE FROM recently_watched WHERE duration > 0 AND position * 100 >= duration * 98")
    fun clearWatched(): Completable
}
