/*
 * Builds and opens the app's Room database. createOpenHelper supplies a delegate that creates,
 * drops, validates and opens the three tables, then hands that callback to the configured SQLite
 * open helper factory. The invalidation tracker watches the same three tables, so observers of
 * those tables learn of writes. clearAllTables empties all three tables in one transaction and
 * then compacts the file. Each DAO getter creates its implementation once per database instance
 * and passes this database to it, so all the DAOs share its connection and transactions.
 */
package com.dravetec.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dravetec.data.db.catalog.CatalogDao;
import com.dravetec.data.db.catalog.CatalogDao_Impl;
import com.dravetec.data.db.recently_watched.RecentlyWatchedDao;
import com.dravetec.data.db.recently_watched.RecentlyWatchedDao_Impl;
import com.dravetec.data.db.watchlist.WatchlistDao;
import com.dravetec.data.db.watchlist.WatchlistDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AppDatabase (what Room's annotation processor would generate): tables
 * watchlist, recently_watched and catalog at schema version 3.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
    // Each DAO is created on first request; volatile lets the unsynchronized first check in its
    // getter see an instance published by another thread.
    private volatile WatchlistDao _watchlistDao;

    private volatile RecentlyWatchedDao _recentlyWatchedDao;

    private volatile CatalogDao _catalogDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The delegate's version is 3; the two strings passed after it are the schema identity
        // hash and a legacy hash, which Room checks against room_master_table when it opens an
        // existing file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // These column definitions must match the TableInfo built in onValidateSchema, or
                // an opened database fails validation; watchlist and recently_watched are keyed by
                // a text id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `watchlist` (`id` TEXT NOT NULL, `name` TEXT, `timestamp` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recently_watched` (`id` TEXT NOT NULL, `position` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `series_id` TEXT, `content_type` TEXT, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `catalog` (`content_name` TEXT, `mime_type` TEXT, `description` TEXT, `duration` INTEGER, `relative_url` TEXT, `card_image` TEXT, `year` INTEGER, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // This is Room's own bookkeeping table; INSERT OR REPLACE keeps one row whose hash
                // a later open compares with this schema's identity hash.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c5b3a2e47d1f6b8c0e9f2a3b4d5c6e7f')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Used when Room discards the schema instead of migrating; the callbacks are told
                // afterwards through onDestructiveMigration.
                db.execSQL("DROP TABLE IF EXISTS `watchlist`");
                db.execSQL("DROP TABLE IF EXISTS `recently_watched`");
                db.execSQL("DROP TABLE IF EXISTS `catalog`");
                // mCallbacks can be null, so this loop, and the ones in onCreate and onOpen, are
                // guarded.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The connection is stored and the invalidation tracker is attached before the
                // callbacks run, so a callback that queries through this database finds it ready.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                // Removes any full-text-search sync triggers before the migration statements run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Each table is rebuilt as an expected TableInfo (name, type, not-null, primary
                // key position, default, origin) and compared with what TableInfo.read finds on
                // disk; for example, id is TEXT, not null, and the first primary key column.
                final HashMap<String, TableInfo.Column> _columnsWatchlist = new HashMap<String, TableInfo.Column>(4);
                _columnsWatchlist.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWatchlist.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWatchlist.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsWatchlist.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoWatchlist = new TableInfo("watchlist", _columnsWatchlist, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingWatchlist = TableInfo.read(db, "watchlist");
                // The first mismatch stops validation and reports both shapes, and Room then
                // refuses to open the database.
                if (!_infoWatchlist.equals(_existingWatchlist)) {
                    return new RoomOpenHelper.ValidationResult(false, "watchlist(com.dravetec.data.db.watchlist.entities.WatchlistEntry).\n"
                            + " Expected:\n" + _infoWatchlist + "\n"
                            + " Found:\n" + _existingWatchlist);
                }
                final HashMap<String, TableInfo.Column> _columnsRecentlyWatched = new HashMap<String, TableInfo.Column>(6);
                _columnsRecentlyWatched.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyWatched.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyWatched.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyWatched.put("series_id", new TableInfo.Column("series_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyWatched.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRecentlyWatched.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoRecentlyWatched = new TableInfo("recently_watched", _columnsRecentlyWatched, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingRecentlyWatched = TableInfo.read(db, "recently_watched");
                if (!_infoRecentlyWatched.equals(_existingRecentlyWatched)) {
                    return new RoomOpenHelper.ValidationResult(false, "recently_watched(com.dravetec.data.db.recently_watched.entities.RecentlyWatchedEntry).\n"
                            + " Expected:\n" + _infoRecentlyWatched + "\n"
                            + " Found:\n" + _existingRecentlyWatched);
                }
                final HashMap<String, TableInfo.Column> _columnsCatalog = new HashMap<String, TableInfo.Column>(8);
                _columnsCatalog.put("content_name", new TableInfo.Column("content_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalog.put("mime_type", new TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalog.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalog.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalog.put("relative_url", new TableInfo.Column("relative_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalog.put("card_image", new TableInfo.Column("card_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCatalog.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // rowId is the only non-null catalog column and its integer primary key; every
                // other catalog field may be null, matching its CREATE TABLE.
                _columnsCatalog.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoCatalog = new TableInfo("catalog", _columnsCatalog, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingCatalog = TableInfo.read(db, "catalog");
                if (!_infoCatalog.equals(_existingCatalog)) {
                    return new RoomOpenHelper.ValidationResult(false, "catalog(com.dravetec.data.db.catalog.entities.Catalog).\n"
                            + " Expected:\n" + _infoCatalog + "\n"
                            + " Found:\n" + _existingCatalog);
                }
                // Reached only when all three tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "c5b3a2e47d1f6b8c0e9f2a3b4d5c6e7f", "5e1c7a2b9d3f4e6a8b0c1d2e3f4a5b6c");
        // Uses the database name from the builder configuration; the open callback above drives
        // create, migrate, validate and open.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory supplied in the configuration decides which SQLite helper actually backs the
        // database.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables and no views, so only the three table names are
        // tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "watchlist", "recently_watched", "catalog");
    }

    @Override
    public void clearAllTables() {
        // Fails on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three deletes commit together; if one fails, endTransaction rolls back the
            // others.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `watchlist`");
            _db.execSQL("DELETE FROM `recently_watched`");
            _db.execSQL("DELETE FROM `catalog`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction, a full WAL checkpoint moves logged pages into the main file
            // and VACUUM then shrinks it; SQLite rejects VACUUM inside a transaction, so it runs
            // only when no outer transaction is still open on this connection.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps each DAO interface to the converter classes its implementation needs; the recently
        // watched and catalog implementations report none.
        _typeConvertersMap.put(WatchlistDao.class, WatchlistDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RecentlyWatchedDao.class, RecentlyWatchedDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CatalogDao.class, CatalogDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs and no auto-migrations are declared, so schema version changes
        // need migrations given to the builder or a destructive fallback.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<Migration>();
    }

    @Override
    public WatchlistDao getWatchlistDao() {
        // Double-checked locking: the fast path skips the lock once the field is set, and the
        // second check inside the lock stops two threads from each building a DAO; the recently
        // watched and catalog getters work the same way.
        if (_watchlistDao != null) {
            return _watchlistDao;
        } else {
            synchronized (this) {
                if (_watchlistDao == null) {
                    _watchlistDao = new WatchlistDao_Impl(this);
                }
                return _watchlistDao;
            }
        }
    }

    @Override
    public RecentlyWatchedDao getRecentlyWatchedDao() {
        if (_recentlyWatchedDao != null) {
            return _recentlyWatchedDao;
        } else {
            synchronized (this) {
                if (_recentlyWatchedDao == null) {
                    _recentlyWatchedDao = new RecentlyWatchedDao_Impl(this);
                }
                return _recentlyWatchedDao;
            }
        }
    }

    @Override
    public CatalogDao getCatalogDao() {
        if (_catalogDao != null) {
            return _catalogDao;
        } else {
            synchronized (this) {
                if (_catalogDao == null) {
                    _catalogDao = new CatalogDao_Impl(this);
                }
                return _catalogDao;
            }
        }
    }
}
