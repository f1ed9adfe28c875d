/*
 * Carries out RecentlyWatchedDao against Room. Inserts go through an insertion adapter, and
 * deletes go through three reusable statements run by the shared execute helper, each write in its
 * own transaction. Reads go through the query helper, which binds an optional id and maps every
 * cursor row to a RecentlyWatchedEntry. Nothing touches the database until the returned
 * Completable or Single is subscribed, and each subscription runs the statement again.
 */
package com.dravetec.data.db.recently_watched;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravetec.data.db.recently_watched.entities.RecentlyWatchedEntry;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of RecentlyWatchedDao (in the shape Room's annotation processor generates).
 * The Rx results run their statement when subscribed to.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentlyWatchedDao_Impl implements RecentlyWatchedDao {
    private final RoomDatabase __db;

    // Built once per DAO; its SQL is INSERT OR REPLACE, so an entry whose id already exists
    // overwrites that row.
    private final EntityInsertionAdapter<RecentlyWatchedEntry> __insertionAdapterOfRecentlyWatchedEntry;

    private final SharedSQLiteStatement __preparedStmtOfRemove;

    private final SharedSQLiteStatement __preparedStmtOfClear;

    private final SharedSQLiteStatement __preparedStmtOfClearWatched;

    public RecentlyWatchedDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRecentlyWatchedEntry = new EntityInsertionAdapter<RecentlyWatchedEntry>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `recently_watched` (`id`,`position`,`duration`,`series_id`,`content_type`,`updated_at`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final RecentlyWatchedEntry entity) {
                // Parameters are bound in column order; id is bound as a string with no null
                // check, while series_id and content_type may be bound as null.
                statement.bindString(1, entity.getId());
                statement.bindLong(2, entity.getPosition());
                statement.bindLong(3, entity.getDuration());
                if (entity.getSeriesId() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSeriesId());
                }
                if (entity.getContentType() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getContentType());
                }
                statement.bindLong(6, entity.getUpdatedAt());
            }
        };
        // Shared statements keep their compiled SQL for reuse across calls instead of being
        // recompiled each time.
        this.__preparedStmtOfRemove = statement(__db, "DELETE FROM recently_watched WHERE id = ?");
        this.__preparedStmtOfClear = statement(__db, "DELETE FROM recently_watched");
        // With duration 1000, a position of 980 gives 98000 >= 98000 and the row is deleted, while
        // 979 gives 97900 and the row stays; rows with duration 0 never match, and the integer
        // products avoid division.
        this.__preparedStmtOfClearWatched = statement(__db, "DELETE FROM recently_watched WHERE duration > 0 AND position * 100 >= duration * 98");
    }

    // Wraps fixed SQL in a SharedSQLiteStatement tied to this database.
    private static SharedSQLiteStatement statement(final RoomDatabase db, final String sql) {
        return new SharedSQLiteStatement(db) {
            @Override
            @NonNull
            public String createQuery() {
                return sql;
            }
        };
    }

    @Override
    public Completable insertAll(final RecentlyWatchedEntry... entries) {
        // One transaction covers the whole vararg batch, so on an exception none of the entries
        // are kept; an empty call writes nothing and completes.
        return Completable.fromCallable(() -> {
            __db.beginTransaction();
            try {
                __insertionAdapterOfRecentlyWatchedEntry.insert(entries);
                __db.setTransactionSuccessful();
                return null;
            } finally {
                __db.endTransaction();
            }
        });
    }

    @Override
    public Completable remove(final String id) {
        return execute(__preparedStmtOfRemove, id);
    }

    @Override
    public Completable clear() {
        return execute(__preparedStmtOfClear, null);
    }

    @Override
    public Completable clearWatched() {
        return execute(__preparedStmtOfClearWatched, null);
    }

    // id is null for clear and clearWatched, whose SQL has no placeholder, so nothing is bound;
    // remove passes its id for the single ?.
    private Completable execute(final SharedSQLiteStatement shared, final String id) {
        return Completable.fromCallable(() -> {
            // acquire may hand back the cached statement; the release in the outer finally returns
            // it even when the delete throws.
            final SupportSQLiteStatement _stmt = shared.acquire();
            if (id != null) {
                _stmt.bindString(1, id);
            }
            try {
                __db.beginTransaction();
                try {
                    // The affected row count is ignored, so removing an id that is not present
                    // still completes normally.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            } finally {
                shared.release(_stmt);
            }
        });
    }

    @Override
    public Single<List<RecentlyWatchedEntry>> getAll() {
        return query("SELECT * FROM recently_watched ORDER BY updated_at DESC", null);
    }

    @Override
    public Single<List<RecentlyWatchedEntry>> getById(final String id) {
        return query("SELECT * FROM recently_watched WHERE id = ?", id);
    }

    private Single<List<RecentlyWatchedEntry>> query(final String _sql, final String id) {
        return Single.fromCallable(() -> {
            // Declares one argument only when an id is given: getAll uses zero and getById uses
            // one.
            final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, id == null ? 0 : 1);
            if (id != null) {
                _statement.bindString(1, id);
            }
            // Runs on the subscribing thread; false means the cursor is not copied before it is
            // read.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try {
                // Columns are looked up by name, and a missing one throws, so renaming a column in
                // the schema fails here.
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
                final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                final int _cursorIndexOfSeriesId = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
                final int _cursorIndexOfContentType = CursorUtil.getColumnIndexOrThrow(_cursor, "content_type");
                final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                final List<RecentlyWatchedEntry> _result = new ArrayList<RecentlyWatchedEntry>(_cursor.getCount());
                // An empty table or an unknown id gives an empty list, not an error; getById
                // yields at most one entry because id is the primary key.
                while (_cursor.moveToNext()) {
                    // series_id and content_type are checked for NULL so that they map to null;
                    // the other columns are NOT NULL in the schema.
                    _result.add(new RecentlyWatchedEntry(
                            _cursor.getString(_cursorIndexOfId),
                            _cursor.getLong(_cursorIndexOfPosition),
                            _cursor.getLong(_cursorIndexOfDuration),
                            _cursor.isNull(_cursorIndexOfSeriesId) ? null : _cursor.getString(_cursorIndexOfSeriesId),
                            _cursor.isNull(_cursorIndexOfContentType) ? null : _cursor.getString(_cursorIndexOfContentType),
                            _cursor.getLong(_cursorIndexOfUpdatedAt)));
                }
                return _result;
            } finally {
                // The cursor is closed and the pooled query released even when mapping throws.
                _cursor.close();
                _statement.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
