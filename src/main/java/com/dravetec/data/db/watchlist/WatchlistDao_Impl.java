/*
 * Implements WatchlistDao over one RoomDatabase. The constructor builds an insert adapter and two
 * shared delete statements, and each method wraps its work in a Completable or Single that does
 * nothing until subscribed. Writes run in a transaction that commits only once
 * setTransactionSuccessful is reached, so an exception rolls the write back. The read turns cursor
 * rows into WatchlistEntry objects and closes the cursor and the query whether or not mapping
 * succeeds.
 */
package com.dravetec.data.db.watchlist;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravetec.data.db.watchlist.entities.WatchlistEntry;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of WatchlistDao (in the shape Room's annotation processor generates). The
 * Rx results run their statement when subscribed to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WatchlistDao_Impl implements WatchlistDao {
    // Every statement and transaction below goes through this database, which the constructor
    // receives.
    private final RoomDatabase __db;

    // Holds the INSERT OR REPLACE statement and binds a WatchlistEntry into it. Both add and
    // insertAll use it.
    private final EntityInsertionAdapter<WatchlistEntry> __insertionAdapterOfWatchlistEntry;

    // One statement reused across remove calls. Each call acquires it and hands it back with
    // release.
    private final SharedSQLiteStatement __preparedStmtOfRemove;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    public WatchlistDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        // The column order in the query fixes the bind indexes: 1 id, 2 name, 3 timestamp, 4 type.
        this.__insertionAdapterOfWatchlistEntry = new EntityInsertionAdapter<WatchlistEntry>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `watchlist` (`id`,`name`,`timestamp`,`type`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WatchlistEntry entity) {
                // The id is bound with no null check because the entity declares it non-null.
                statement.bindString(1, entity.getId());
                // name and type are nullable in the entity, so a null is bound as SQL NULL instead
                // of being passed to bindString.
                if (entity.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getName());
                }
                statement.bindLong(3, entity.getTimestamp());
                if (entity.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getType());
                }
            }
        };
        // The one placeholder is bound to the id on each remove call.
        this.__preparedStmtOfRemove = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM watchlist WHERE id = ?";
            }
        };
        // clear's statement has no placeholders, so nothing is bound before it runs.
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM watchlist";
            }
        };
    }

    @Override
    public Completable add(final WatchlistEntry entry) {
        // The insert is deferred until subscription. The callable's null return is ignored because
        // a Completable carries no value.
        return Completable.fromCallable(() -> {
            __db.beginTransaction();
            try {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction in the
                // finally block rolls back.
                __insertionAdapterOfWatchlistEntry.insert(entry);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Completable insertAll(final WatchlistEntry... entries) {
        return Completable.fromCallable(() -> {
            __db.beginTransaction();
            try {
                // All entries share one transaction. If the second of three fails, none of the
                // three is kept. Because rows are replaced, two entries with id "a" leave one row
                // holding the later one.
                __insertionAdapterOfWatchlistEntry.insert(entries);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Completable remove(final String id) {
        return Completable.fromCallable(() -> {
            // The statement is acquired and bound before the transaction starts. The outer finally
            // releases it even when the delete throws.
            final SupportSQLiteStatement _stmt = __preparedStmtOfRemove.acquire();
            _stmt.bindString(1, id);
            try {
                __db.beginTransaction();
                try {
                    // The count of deleted rows that executeUpdateDelete returns is discarded.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfRemove.release(_stmt);
            }
        });
    }

    @Override
    public Completable clear() {
        return Completable.fromCallable(() -> {
            final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
            try {
                __db.beginTransaction();
                try {
                    // Every row is removed in one transaction. On an empty table this completes
                    // with no change.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                __preparedStmtOfClear.release(_stmt);
            }
        });
    }

    @Override
    public Single<List<WatchlistEntry>> getAll() {
        // The query has no placeholders, so it is acquired with zero arguments.
        final String _sql = "SELECT * FROM watchlist ORDER BY timestamp DESC";
        return Single.fromCallable(() -> {
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Columns are looked up once by name, so their order under SELECT * does not
                // matter. A column that is missing throws.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
                final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                // The cursor's row count sizes the list. An empty table gives an empty list, not
                // null.
                final List<WatchlistEntry> _result = new ArrayList<WatchlistEntry>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final String _tmpId = _cursor.getString(_cursorIndexOfId);
                    // name and type are checked for SQL NULL so they come back as null.
                    final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
                    final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                    final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
                    _result.add(new WatchlistEntry(_tmpId, _tmpName, _tmpTimestamp, _tmpType));
                }
                return _result;
            } finally {
                // The cursor is closed and the query released back to Room even when building an
                // entry throws.
                _cursor.close();
                _statement.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // This DAO's entity needs no type converters, since its columns are only strings and
        // longs.
        return Collections.emptyList();
    }
}
