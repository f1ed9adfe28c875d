/*
 * Declares the Room database for the watchlist, recently watched and catalog tables, with one DAO
 * per table. Its companion is a LazyValue built from AppDatabaseCreator, which needs a Context.
 */
package com.dravetec.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.RoomDatabase
import com.dravetec.core.utils.LazyValue
import com.dravetec.data.db.catalog.CatalogDao
import com.dravetec.data.db.catalog.entities.Catalog
import com.dravetec.data.db.recently_watched.RecentlyWatchedDao
import com.dravetec.data.db.recently_watched.entities.RecentlyWatchedEntry
import com.dravetec.data.db.watchlist.WatchlistDao
import com.dravetec.data.db.watchlist.entities.WatchlistEntry

@Database(
    entities = [WatchlistEntry::class, RecentlyWatchedEntry::class, Catalog::class],
    version = 3,
    exportSchema = false,
)
abstract class AppDatabase : RoomDatabase() {
    companion object : LazyValue<AppDatabase, Context>(AppDatabaseCreator)

    abstract fun getWatchlistDao(): WatchlistDao

    abstract fun getRecentlyWatchedDao(): RecentlyWatchedDao

    abstract fun getCatalogDao(): CatalogDao
}
