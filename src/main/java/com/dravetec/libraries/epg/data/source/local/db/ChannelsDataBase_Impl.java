/*
 * Backs the guide's channel and program storage with SQLite through Room. createOpenHelper gives
 * Room a delegate that creates the channels and programs tables and the identity row. On each
 * open, the delegate checks that both tables still have exactly the expected columns, and it drops
 * them when Room rebuilds the database instead of migrating. The invalidation tracker watches the
 * same two tables so observers can react to writes. clearAllTables empties both tables in one
 * transaction, and channelsDao lazily creates one EpgDaoImpl shared by every caller of this
 * database.
 */
package com.dravetec.libraries.epg.data.source.local.db;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ChannelsDataBase (what Room's annotation processor would generate): tables
 * channels and programs at schema version 1, read and written through EpgDaoImpl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChannelsDataBase_Impl extends ChannelsDataBase {
    // volatile lets the unlocked first check in channelsDao see a DAO that another thread has
    // fully constructed.
    private volatile ChannelsDAO _channelsDAO;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the version
        // stored in the file. The first hash passed after the delegate must equal the one that
        // createAllTables writes into room_master_table. A mismatch on open means the schema
        // changed without a version change, and Room then fails.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // channelDbId is the primary key and is not generated, so callers supply it;
                // channelId is a separate required column. Changing any column here also requires
                // matching changes in onValidateSchema and in both hashes.
                db.execSQL("CREATE TABLE IF NOT EXISTS `channels` (`channelDbId` INTEGER NOT NULL, `channelId` INTEGER NOT NULL, `channelLogo` TEXT, `channelName` TEXT, PRIMARY KEY(`channelDbId`))");
                // id is generated by AUTOINCREMENT. channelParentDbId has no FOREIGN KEY clause,
                // so SQLite does not link programs to channels, and deleting a channel row leaves
                // its programs in place.
                db.execSQL("CREATE TABLE IF NOT EXISTS `programs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `programId` TEXT, `channelParentDbId` INTEGER, `startDateTime` INTEGER, `endDateTime` INTEGER, `programPosterUrl` TEXT, `programTitle` TEXT, `programShowTitle` TEXT, `programGenre` TEXT, `programSNumberENumber` TEXT, `tvContentRating` TEXT, `ttsSpeechText` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row, which Room reads back on every
                // open to compare hashes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7c3e9a51d20f4b6e8a1c5d7f9b2e4a60')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the database instead of migrating. Both tables
                // go first, and then every registered callback is told of the destructive
                // migration.
                db.execSQL("DROP TABLE IF EXISTS `channels`");
                db.execSQL("DROP TABLE IF EXISTS `programs`");
                // The callback list is read once into a local so the loop walks a single list even
                // if the field is set again.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs only when the database file is first created, after createAllTables, so
            // callbacks can seed data into existing tables.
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
                // The open database is stored before the tracker is set up and before callbacks
                // run, so both work against a live connection.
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
                // Removes any full-text-search sync triggers before a migration; this schema
                // declares no full-text tables, so none are expected.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // Builds the expected shape of each table and compares it with what is on disk. The
            // first mismatch returns a failure carrying the expected and found descriptions, which
            // Room turns into an error. Each Column lists name, type, not-null flag, primary key
            // position (0 means not in the key), default and origin. For example, channelDbId is
            // required at key position 1, and channelId is required but not part of the key.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Sized for the four channel columns.
                final HashMap<String, TableInfo.Column> _columnsChannels = new HashMap<String, TableInfo.Column>(4);
                _columnsChannels.put("channelDbId", new TableInfo.Column("channelDbId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("channelId", new TableInfo.Column("channelId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("channelLogo", new TableInfo.Column("channelLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChannels.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoChannels = new TableInfo("channels", _columnsChannels, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingChannels = TableInfo.read(db, "channels");
                // TableInfo equality compares the table name, columns, foreign keys and indices,
                // so an added column or index on disk fails validation.
                if (!_infoChannels.equals(_existingChannels)) {
                    return new RoomOpenHelper.ValidationResult(false, "channels(com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity).\n"
                            + " Expected:\n" + _infoChannels + "\n"
                            + " Found:\n" + _existingChannels);
                }
                // Sized for the twelve program columns.
                final HashMap<String, TableInfo.Column> _columnsPrograms = new HashMap<String, TableInfo.Column>(12);
                // Required with key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT
                // NULL in the create statement.
                _columnsPrograms.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("programId", new TableInfo.Column("programId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("channelParentDbId", new TableInfo.Column("channelParentDbId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("startDateTime", new TableInfo.Column("startDateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("endDateTime", new TableInfo.Column("endDateTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("programPosterUrl", new TableInfo.Column("programPosterUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("programTitle", new TableInfo.Column("programTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("programShowTitle", new TableInfo.Column("programShowTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("programGenre", new TableInfo.Column("programGenre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("programSNumberENumber", new TableInfo.Column("programSNumberENumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("tvContentRating", new TableInfo.Column("tvContentRating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPrograms.put("ttsSpeechText", new TableInfo.Column("ttsSpeechText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoPrograms = new TableInfo("programs", _columnsPrograms, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingPrograms = TableInfo.read(db, "programs");
                if (!_infoPrograms.equals(_existingPrograms)) {
                    return new RoomOpenHelper.ValidationResult(false, "programs(com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity).\n"
                            + " Expected:\n" + _infoPrograms + "\n"
                            + " Found:\n" + _existingPrograms);
                }
                // Reached only when both tables match what is expected.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "7c3e9a51d20f4b6e8a1c5d7f9b2e4a60", "e1b04f8c62a9d3175c0e8b4a9f6d2c13");
        // The file name comes from the configuration; a null name makes the helper open an
        // in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // With no shadow tables and no views, the tracker watches exactly channels and programs.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channels", "programs");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed, because
        // clearing does disk work.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so the tables are emptied together or, if a
            // delete throws, both are rolled back by endTransaction.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `channels`");
            _db.execSQL("DELETE FROM `programs`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the deletions into the main file, and the returned
            // cursor is closed at once since only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so space is reclaimed only when no outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Room checks that the converters EpgDaoImpl lists were supplied to the database builder.
        _typeConvertersMap.put(ChannelsDAO.class, EpgDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs are declared.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations exist, so a version change depends on migrations or fallback given to
        // the builder.
        return new ArrayList<Migration>();
    }

    @Override
    public ChannelsDAO channelsDao() {
        // Fast path: once created, the DAO is returned without locking.
        if (_channelsDAO != null) {
            return _channelsDAO;
        } else {
            synchronized (this) {
                // Checked again under the lock so two threads that both missed the fast path still
                // create only one EpgDaoImpl.
                if (_channelsDAO == null) {
                    _channelsDAO = new EpgDaoImpl(this);
                }
                return _channelsDAO;
            }
        }
    }
}
