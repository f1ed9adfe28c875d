/*
 * Stores and reads TV guide channels and programs in a Room database on behalf of the ChannelsDAO
 * interface. Channels and programs are written through INSERT OR REPLACE adapters and wiped
 * through shared DELETE statements. Lookups run parameterised queries and map each column into
 * ProgramEntity or ChannelEntity objects. Every public call hands its work to Room's coroutine
 * helpers along with the caller's continuation, so results arrive by suspension; writes run inside
 * a transaction that commits only if the insert or delete returns normally. A channel lookup takes
 * two passes: channel keys seed a LongSparseArray, fillProgramMap loads the programs for those
 * keys, and the first channel row is paired with its list.
 */
package com.dravetec.libraries.epg.data.source.local.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity;
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity2;
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO bound to one RoomDatabase; each adapter and shared statement it uses is built once in the
 * constructor and reused by every later call.
 */
public final class EpgDaoImpl implements ChannelsDAO {

    /**
     * Database that every query, statement and transaction in this class runs against; it is also
     * handed to each adapter and shared statement so they compile against it.
     */
    public final RoomDatabase database;

    /**
     * Writes ChannelEntity rows; insertChannels uses it.
     */
    public final EntityInsertionAdapter<ChannelEntity> channelInsertionAdapter;

    /**
     * Writes ProgramEntity rows; insertPrograms uses it.
     */
    public final EntityInsertionAdapter<ProgramEntity> programInsertionAdapter;

    /**
     * Reusable statement that empties the channels table; deleteChannels acquires it and must
     * release it after each use so the next call can reuse it.
     */
    public final SharedSQLiteStatement deleteChannelsQuery;

    /**
     * Reusable statement that empties the programs table, with the same acquire and release
     * contract as deleteChannelsQuery.
     */
    public final SharedSQLiteStatement deleteProgramsQuery;

    /**
     * Builds the insertion adapters and delete statements once, so each DAO call reuses the same
     * SQL instead of building it again.
     */
    public EpgDaoImpl(RoomDatabase database) {
        this.database = database;
        this.channelInsertionAdapter = new EntityInsertionAdapter<ChannelEntity>(database) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a channel that clashes on a unique key, for example a repeated
                // key value, deletes the old row and writes the new one, so inserting a refreshed
                // list updates rows instead of failing.
                return "INSERT OR REPLACE INTO `channels` (`channelDbId`,`channelId`,`channelLogo`,`channelName`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChannelEntity entity) {
                // Placeholders are 1-based and follow the column order in createQuery; both ids
                // are primitive longs, so only logo and name need a null branch.
                statement.bindLong(1, entity.getChannelDbId());
                statement.bindLong(2, entity.getChannelId());
                // A null logo or name is bound explicitly as SQL NULL instead of being passed to
                // bindString.
                if (entity.getChannelLogo() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getChannelLogo());
                }
                if (entity.getChannelName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getChannelName());
                }
            }
        };
        this.programInsertionAdapter = new EntityInsertionAdapter<ProgramEntity>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an entity that still holds 0 is not
                // stored under the literal key 0; any other id is written as given and, with OR
                // REPLACE, takes the place of the row that already has it.
                return "INSERT OR REPLACE INTO `programs` (`id`,`programId`,`channelParentDbId`,`startDateTime`,`endDateTime`,`programPosterUrl`,`programTitle`,`programShowTitle`,`programGenre`,`programSNumberENumber`,`tvContentRating`,`ttsSpeechText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ProgramEntity entity) {
                // id is a primitive and always bound; a value of 0 is what the nullif in the SQL
                // replaces.
                statement.bindLong(1, entity.getId());
                if (entity.getProgramId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getProgramId());
                }
                // channelParentDbId links a program to its channel; fillProgramMap, getProgramAt
                // and getProgramsInRange all filter on it, and a NULL never satisfies LIKE or IN,
                // so a program saved with a null parent is never returned by those lookups.
                if (entity.getChannelParentDbId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, entity.getChannelParentDbId());
                }
                // A NULL start keeps the row out of both time lookups, since every comparison with
                // NULL is not true; a NULL end only stops it from matching the clauses that use
                // endDateTime.
                if (entity.getStartDateTime() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.getStartDateTime());
                }
                if (entity.getEndDateTime() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getEndDateTime());
                }
                // Text columns follow the same pattern: null becomes SQL NULL, anything else is
                // bound as a string at its fixed position.
                if (entity.getProgramPosterUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getProgramPosterUrl());
                }
                if (entity.getProgramTitle() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getProgramTitle());
                }
                if (entity.getProgramShowTitle() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getProgramShowTitle());
                }
                if (entity.getProgramGenre() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getProgramGenre());
                }
                if (entity.getProgramSNumberENumber() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getProgramSNumberENumber());
                }
                if (entity.getTvContentRating() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getTvContentRating());
                }
                if (entity.getTtsSpeechText() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getTtsSpeechText());
                }
            }
        };
        this.deleteChannelsQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unconditional DELETE; each run removes every channel row.
                return "DELETE FROM channels";
            }
        };
        this.deleteProgramsQuery = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Unconditional DELETE; each run removes every program row.
                return "DELETE FROM programs";
            }
        };
    }

    /**
     * Reports that this DAO needs no type converters; every column maps directly to a long or
     * String binding.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts the whole list in one write transaction through Room's coroutine helper, where true
     * marks work that needs the transaction dispatcher, and the caller suspends on continuation.
     * Because setTransactionSuccessful runs only after insert returns, an exception partway
     * through rolls back every row of the batch; an empty list just opens and commits an empty
     * transaction.
     */
    @Override
    public Object insertChannels(final List<ChannelEntity> channels, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // beginTransaction and endTransaction bracket the insert; endTransaction sits in
                // finally and commits only if setTransactionSuccessful was reached, otherwise it
                // rolls back.
                database.beginTransaction();
                try {
                    channelInsertionAdapter.insert(channels);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same contract as insertChannels, applied to programs: all rows commit together or none do,
     * and rows with id 0 get their key through the nullif in the insert SQL.
     */
    @Override
    public Object insertPrograms(final List<ProgramEntity> programs, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    programInsertionAdapter.insert(programs);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Removes every channel row in a write transaction and completes the continuation with Unit.
     */
    @Override
    public Object deleteChannels(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is acquired before the transaction and released in finally
                // after endTransaction, so it goes back for reuse even when the delete throws.
                final SupportSQLiteStatement stmt = deleteChannelsQuery.acquire();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteChannelsQuery.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes every program row, with the same acquire, transaction and release order as
     * deleteChannels.
     */
    @Override
    public Object deletePrograms(final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement stmt = deleteProgramsQuery.acquire();
                database.beginTransaction();
                try {
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteProgramsQuery.release(stmt);
                }
            }
        }, continuation);
    }

    /**
     * Saves channels and programs as one unit: withTransaction opens a transaction, runs the
     * lambda and commits when the lambda finishes normally. The lambda's single argument, named
     * __db, is passed on in the continuation position of insertChannelsAndProgramsInTransaction.
     */
    @Override
    public Object saveChannelsWithPrograms(final List<ChannelEntity> channels,
                                           final List<ProgramEntity> programs, Continuation<? super Unit> continuation) {
        return RoomDatabaseKt.withTransaction(database, (__db) -> insertChannelsAndProgramsInTransaction(channels, programs, __db), continuation);
    }

    /**
     * Loads the first channel whose channelDbId matches id together with all of its programs, or
     * null when no row matches. LIKE compares the bound number as text, and digits carry no
     * wildcards, so id 5 matches a stored 5 but not 15.
     */
    @Override
    public Object getChannelById(final long id, final Continuation<? super ChannelEntity2> continuation) {
        // The query has one placeholder; the RoomSQLiteQuery comes from a shared pool and is
        // released in the finally below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM channels WHERE channelDbId LIKE ?", 1);
        _statement.bindLong(1, id);
        // When the caller's coroutine is cancelled, this signal can abort the running query.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false marks a read, so no transaction dispatcher is required.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ChannelEntity2>() {
            @Override
            public ChannelEntity2 call() throws Exception {
                // The cursor is walked twice: once to collect channel keys and once to build the
                // result.
                final Cursor _cursor = DBUtil.query(database, _statement, true, null);
                try {
                    // SELECT * gives no fixed column order, so positions are looked up by name; a
                    // missing column throws instead of yielding -1.
                    final int _cursorIndexOfChannelDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelDbId");
                    final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
                    final int _cursorIndexOfChannelLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "channelLogo");
                    final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
                    // Maps each channelDbId seen to an empty program list; fillProgramMap fills
                    // these lists in place afterwards.
                    final LongSparseArray<ArrayList<ProgramEntity>> _collectionPrograms = new LongSparseArray<ArrayList<ProgramEntity>>();
                    while (_cursor.moveToNext()) {
                        // A NULL key is skipped, and a key that is already present keeps its list,
                        // so duplicate channel rows share one list.
                        if (!_cursor.isNull(_cursorIndexOfChannelDbId)) {
                            final long _tmpKey = _cursor.getLong(_cursorIndexOfChannelDbId);
                            if (_collectionPrograms.get(_tmpKey) == null) {
                                _collectionPrograms.put(_tmpKey, new ArrayList<ProgramEntity>());
                            }
                        }
                    }
                    // Rewinds to before the first row so that moveToFirst below starts over after
                    // the key scan.
                    _cursor.moveToPosition(-1);
                    // Loads every program whose channelParentDbId is one of the collected keys
                    // before any channel object is built. Example: two rows with key 3 give one
                    // entry, 3 -> [], which then holds all programs of channel 3.
                    fillProgramMap(_collectionPrograms);
                    final ChannelEntity2 _result;
                    // Only the first row becomes the result; any further matching rows served only
                    // to seed the map.
                    if (_cursor.moveToFirst()) {
                        final ChannelEntity _tmpChannel;
                        // The ChannelEntity is left null only when all four of its columns are
                        // NULL; otherwise a NULL logo or name becomes a null field.
                        if (!(_cursor.isNull(_cursorIndexOfChannelDbId) && _cursor.isNull(_cursorIndexOfChannelId) && _cursor.isNull(_cursorIndexOfChannelLogo) && _cursor.isNull(_cursorIndexOfChannelName))) {
                            final long _tmpChannelDbId;
                            _tmpChannelDbId = _cursor.getLong(_cursorIndexOfChannelDbId);
                            final long _tmpChannelId;
                            _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
                            final String _tmpChannelLogo;
                            if (_cursor.isNull(_cursorIndexOfChannelLogo)) {
                                _tmpChannelLogo = null;
                            } else {
                                _tmpChannelLogo = _cursor.getString(_cursorIndexOfChannelLogo);
                            }
                            final String _tmpChannelName;
                            if (_cursor.isNull(_cursorIndexOfChannelName)) {
                                _tmpChannelName = null;
                            } else {
                                _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
                            }
                            _tmpChannel = new ChannelEntity(_tmpChannelDbId,_tmpChannelId,_tmpChannelLogo,_tmpChannelName);
                        } else {
                            _tmpChannel = null;
                        }
                        // A row with a NULL key still gets an empty list rather than a null one in
                        // the result.
                        ArrayList<ProgramEntity> _tmpProgramsCollection = null;
                        if (!_cursor.isNull(_cursorIndexOfChannelDbId)) {
                            final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfChannelDbId);
                            _tmpProgramsCollection = _collectionPrograms.get(_tmpKey_1);
                        }
                        ArrayList<ProgramEntity> _tmpPrograms;
                        if (_tmpProgramsCollection != null) {
                            _tmpPrograms = _tmpProgramsCollection;
                        } else {
                            _tmpPrograms = new ArrayList<ProgramEntity>();
                        }
                        // Pairs the channel, which may be null, with its program list.
                        _result = new ChannelEntity2(_tmpChannel,_tmpPrograms);
                    } else {
                        // With no matching channel row the whole result is null, not an empty
                        // pair.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled query in finally keeps both from
                    // leaking when mapping throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);

    }

    /**
     * Calls the interface's default saveChannelsWithPrograms body through its DefaultImpls holder,
     * passing this DAO as the receiver so that body's own DAO calls run on this instance, inside
     * the transaction opened by withTransaction.
     */
    private Object insertChannelsAndProgramsInTransaction(final List<ChannelEntity> channels,
                                                          final List<ProgramEntity> programs,
                                                          Continuation<? super Unit> continuation) {
        return ChannelsDAO.DefaultImpls.saveChannelsWithPrograms(EpgDaoImpl.this, channels, programs, continuation);
    }

    /**
     * Returns one program on channelId that is airing at time, or failing that one that starts
     * after time; returns null if neither exists. AND binds tighter than OR, so the WHERE reads
     * (channel matches and start <= time <= end) or (channel matches and time < start).
     */
    @Override
    public Object getProgramAt(final long channelId, final long time,
                               final Continuation<? super ProgramEntity> continuation) {
        // Example: channelId 7, time 1000. A channel 7 program from 900 to 1100 meets the first
        // branch, one starting at 1200 meets the second, and one from 500 to 800 meets neither.
        // LIMIT 1 comes without ORDER BY, so the query itself sets no order among several matching
        // rows.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM programs WHERE ? LIKE channelParentDbId AND ? BETWEEN startDateTime AND endDateTime OR ? LIKE channelParentDbId AND ? < startDateTime LIMIT 1", 4);
        // channelId and time are each bound twice, once for each OR branch, at placeholders 1 to 4
        // in order.
        _statement.bindLong(1, channelId);
        _statement.bindLong(2, time);
        _statement.bindLong(3, channelId);
        _statement.bindLong(4, time);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProgramEntity>() {
            @Override
            public ProgramEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
                    final int _cursorIndexOfChannelParentDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelParentDbId");
                    final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
                    final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
                    final int _cursorIndexOfProgramPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "programPosterUrl");
                    final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
                    final int _cursorIndexOfProgramShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programShowTitle");
                    final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "programGenre");
                    final int _cursorIndexOfProgramSNumberENumber = CursorUtil.getColumnIndexOrThrow(_cursor, "programSNumberENumber");
                    final int _cursorIndexOfTvContentRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvContentRating");
                    final int _cursorIndexOfTtsSpeechText = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSpeechText");
                    final ProgramEntity _result;
                    // An empty result gives null instead of throwing; only the first row is
                    // mapped.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        // id is read without a null check because the entity takes a primitive
                        // long; every other column goes through isNull and becomes a null field
                        // when it is NULL.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpProgramId;
                        if (_cursor.isNull(_cursorIndexOfProgramId)) {
                            _tmpProgramId = null;
                        } else {
                            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
                        }
                        // Nullable numeric columns are read into boxed Longs so that a NULL stays
                        // null instead of turning into a number.
                        final Long _tmpChannelParentDbId;
                        if (_cursor.isNull(_cursorIndexOfChannelParentDbId)) {
                            _tmpChannelParentDbId = null;
                        } else {
                            _tmpChannelParentDbId = _cursor.getLong(_cursorIndexOfChannelParentDbId);
                        }
                        final Long _tmpStartDateTime;
                        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
                            _tmpStartDateTime = null;
                        } else {
                            _tmpStartDateTime = _cursor.getLong(_cursorIndexOfStartDateTime);
                        }
                        final Long _tmpEndDateTime;
                        if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
                            _tmpEndDateTime = null;
                        } else {
                            _tmpEndDateTime = _cursor.getLong(_cursorIndexOfEndDateTime);
                        }
                        final String _tmpProgramPosterUrl;
                        if (_cursor.isNull(_cursorIndexOfProgramPosterUrl)) {
                            _tmpProgramPosterUrl = null;
                        } else {
                            _tmpProgramPosterUrl = _cursor.getString(_cursorIndexOfProgramPosterUrl);
                        }
                        final String _tmpProgramTitle;
                        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
                            _tmpProgramTitle = null;
                        } else {
                            _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
                        }
                        final String _tmpProgramShowTitle;
                        if (_cursor.isNull(_cursorIndexOfProgramShowTitle)) {
                            _tmpProgramShowTitle = null;
                        } else {
                            _tmpProgramShowTitle = _cursor.getString(_cursorIndexOfProgramShowTitle);
                        }
                        final String _tmpProgramGenre;
                        if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                            _tmpProgramGenre = null;
                        } else {
                            _tmpProgramGenre = _cursor.getString(_cursorIndexOfProgramGenre);
                        }
                        final String _tmpProgramSNumberENumber;
                        if (_cursor.isNull(_cursorIndexOfProgramSNumberENumber)) {
                            _tmpProgramSNumberENumber = null;
                        } else {
                            _tmpProgramSNumberENumber = _cursor.getString(_cursorIndexOfProgramSNumberENumber);
                        }
                        final String _tmpTvContentRating;
                        if (_cursor.isNull(_cursorIndexOfTvContentRating)) {
                            _tmpTvContentRating = null;
                        } else {
                            _tmpTvContentRating = _cursor.getString(_cursorIndexOfTvContentRating);
                        }
                        final String _tmpTtsSpeechText;
                        if (_cursor.isNull(_cursorIndexOfTtsSpeechText)) {
                            _tmpTtsSpeechText = null;
                        } else {
                            _tmpTtsSpeechText = _cursor.getString(_cursorIndexOfTtsSpeechText);
                        }
                        // The arguments must follow the ProgramEntity constructor order, which is
                        // also the column order of the INSERT in programInsertionAdapter.
                        _result = new ProgramEntity(_tmpId,_tmpProgramId,_tmpChannelParentDbId,_tmpStartDateTime,_tmpEndDateTime,_tmpProgramPosterUrl,_tmpProgramTitle,_tmpProgramShowTitle,_tmpProgramGenre,_tmpProgramSNumberENumber,_tmpTvContentRating,_tmpTtsSpeechText);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns at most one program on channelId. The WHERE reads (channel matches and longTime <=
     * start and longTime < end) or (channel matches and currentTime < start); currentTime appears
     * only in the second branch.
     */
    @Override
    public Object getProgramsInRange(final long channelId, final long currentTime, final long longTime,
                                     final Continuation<? super ProgramEntity> continuation) {
        // Example: channelId 7, currentTime 1000, longTime 5000. A channel 7 program from 6000 to
        // 7000 meets the first branch; one from 2000 to 3000 fails it but meets the second because
        // 1000 < 2000; one from 500 to 900 meets neither. As in getProgramAt, LIMIT 1 without
        // ORDER BY sets no order among matches.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM programs WHERE ? LIKE channelParentDbId AND ? <= startDateTime AND ? < endDateTime OR ? LIKE channelParentDbId AND ? < startDateTime LIMIT 1", 5);
        // Placeholders 1 to 5 are bound as channelId, longTime, longTime, channelId, currentTime
        // to match their positions in the SQL; reordering them changes which time each comparison
        // uses.
        _statement.bindLong(1, channelId);
        _statement.bindLong(2, longTime);
        _statement.bindLong(3, longTime);
        _statement.bindLong(4, channelId);
        _statement.bindLong(5, currentTime);
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<ProgramEntity>() {
            @Override
            public ProgramEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "programId");
                    final int _cursorIndexOfChannelParentDbId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelParentDbId");
                    final int _cursorIndexOfStartDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startDateTime");
                    final int _cursorIndexOfEndDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endDateTime");
                    final int _cursorIndexOfProgramPosterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "programPosterUrl");
                    final int _cursorIndexOfProgramTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programTitle");
                    final int _cursorIndexOfProgramShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "programShowTitle");
                    final int _cursorIndexOfProgramGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "programGenre");
                    final int _cursorIndexOfProgramSNumberENumber = CursorUtil.getColumnIndexOrThrow(_cursor, "programSNumberENumber");
                    final int _cursorIndexOfTvContentRating = CursorUtil.getColumnIndexOrThrow(_cursor, "tvContentRating");
                    final int _cursorIndexOfTtsSpeechText = CursorUtil.getColumnIndexOrThrow(_cursor, "ttsSpeechText");
                    final ProgramEntity _result;
                    // Mapping is the same column-by-column read as in getProgramAt; no row yields
                    // null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpProgramId;
                        if (_cursor.isNull(_cursorIndexOfProgramId)) {
                            _tmpProgramId = null;
                        } else {
                            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
                        }
                        final Long _tmpChannelParentDbId;
                        if (_cursor.isNull(_cursorIndexOfChannelParentDbId)) {
                            _tmpChannelParentDbId = null;
                        } else {
                            _tmpChannelParentDbId = _cursor.getLong(_cursorIndexOfChannelParentDbId);
                        }
                        final Long _tmpStartDateTime;
                        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
                            _tmpStartDateTime = null;
                        } else {
                            _tmpStartDateTime = _cursor.getLong(_cursorIndexOfStartDateTime);
                        }
                        final Long _tmpEndDateTime;
                        if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
                            _tmpEndDateTime = null;
                        } else {
                            _tmpEndDateTime = _cursor.getLong(_cursorIndexOfEndDateTime);
                        }
                        final String _tmpProgramPosterUrl;
                        if (_cursor.isNull(_cursorIndexOfProgramPosterUrl)) {
                            _tmpProgramPosterUrl = null;
                        } else {
                            _tmpProgramPosterUrl = _cursor.getString(_cursorIndexOfProgramPosterUrl);
                        }
                        final String _tmpProgramTitle;
                        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
                            _tmpProgramTitle = null;
                        } else {
                            _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
                        }
                        final String _tmpProgramShowTitle;
                        if (_cursor.isNull(_cursorIndexOfProgramShowTitle)) {
                            _tmpProgramShowTitle = null;
                        } else {
                            _tmpProgramShowTitle = _cursor.getString(_cursorIndexOfProgramShowTitle);
                        }
                        final String _tmpProgramGenre;
                        if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                            _tmpProgramGenre = null;
                        } else {
                            _tmpProgramGenre = _cursor.getString(_cursorIndexOfProgramGenre);
                        }
                        final String _tmpProgramSNumberENumber;
                        if (_cursor.isNull(_cursorIndexOfProgramSNumberENumber)) {
                            _tmpProgramSNumberENumber = null;
                        } else {
                            _tmpProgramSNumberENumber = _cursor.getString(_cursorIndexOfProgramSNumberENumber);
                        }
                        final String _tmpTvContentRating;
                        if (_cursor.isNull(_cursorIndexOfTvContentRating)) {
                            _tmpTvContentRating = null;
                        } else {
                            _tmpTvContentRating = _cursor.getString(_cursorIndexOfTvContentRating);
                        }
                        final String _tmpTtsSpeechText;
                        if (_cursor.isNull(_cursorIndexOfTtsSpeechText)) {
                            _tmpTtsSpeechText = null;
                        } else {
                            _tmpTtsSpeechText = _cursor.getString(_cursorIndexOfTtsSpeechText);
                        }
                        _result = new ProgramEntity(_tmpId,_tmpProgramId,_tmpChannelParentDbId,_tmpStartDateTime,_tmpEndDateTime,_tmpProgramPosterUrl,_tmpProgramTitle,_tmpProgramShowTitle,_tmpProgramGenre,_tmpProgramSNumberENumber,_tmpTvContentRating,_tmpTtsSpeechText);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Cursor and pooled query are released on every path, including when column
                    // lookup throws.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Fills each list in _map, in place, with the programs whose channelParentDbId equals that
     * list's key; keys with no programs keep their empty lists. Rows are appended, so calling it
     * twice with the same lists would add each program twice.
     */
    public final void fillProgramMap(final LongSparseArray<ArrayList<ProgramEntity>> _map) {
        // An empty map would produce IN () with no placeholders, so the method returns before
        // building any SQL.
        if (_map.isEmpty()) {
            return;
        }
        // SQLite limits bound variables, so large maps are filled in batches of 999 keys
        if (_map.size() > 999) {
            // Example: 2500 keys run as recursive calls of 999, 999 and 502 keys. The inner maps
            // hold the same list objects as _map, so programs added during the batches land in the
            // caller's lists.
            LongSparseArray<ArrayList<ProgramEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<ProgramEntity>>(999);
            int _tmpIndex = 0;
            int _mapIndex = 0;
            final int _limit = _map.size();
            while (_mapIndex < _limit) {
                _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
                _mapIndex++;
                _tmpIndex++;
                if (_tmpIndex == 999) {
                    fillProgramMap(_tmpInnerMap);
                    _tmpInnerMap = new LongSparseArray<ArrayList<ProgramEntity>>(999);
                    _tmpIndex = 0;
                }
            }
            // Flushes the last partial batch; when the size is an exact multiple of 999, _tmpIndex
            // is 0 and no extra call runs.
            if (_tmpIndex > 0) {
                fillProgramMap(_tmpInnerMap);
            }
            return;
        }
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT `id`,`programId`,`channelParentDbId`,`startDateTime`,`endDateTime`,`programPosterUrl`,`programTitle`,`programShowTitle`,`programGenre`,`programSNumberENumber`,`tvContentRating`,`ttsSpeechText` FROM `programs` WHERE `channelParentDbId` IN (");
        final int _inputSize = _map.size();
        // Adds one placeholder per key, comma separated, so the IN list length equals the map
        // size, at most 999 on this path.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
        // Keys are bound in the map's index order starting at placeholder 1; IN does not depend on
        // order, but the number bound must equal _argCount.
        int _argIndex = 1;
        for (int i = 0; i < _map.size(); i++) {
            final long _item = _map.keyAt(i);
            _stmt.bindLong(_argIndex, _item);
            _argIndex++;
        }
        final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
        try {
            final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "channelParentDbId");
            // If the result has no channelParentDbId column, rows cannot be matched to lists, so
            // the method returns and leaves the lists unchanged.
            if (_itemKeyIndex == -1) {
                return;
            }
            // These fixed positions rely on the explicit column order in the SELECT above;
            // changing that list means changing these indexes too.
            final int _cursorIndexOfId = 0;
            final int _cursorIndexOfProgramId = 1;
            final int _cursorIndexOfChannelParentDbId = 2;
            final int _cursorIndexOfStartDateTime = 3;
            final int _cursorIndexOfEndDateTime = 4;
            final int _cursorIndexOfProgramPosterUrl = 5;
            final int _cursorIndexOfProgramTitle = 6;
            final int _cursorIndexOfProgramShowTitle = 7;
            final int _cursorIndexOfProgramGenre = 8;
            final int _cursorIndexOfProgramSNumberENumber = 9;
            final int _cursorIndexOfTvContentRating = 10;
            final int _cursorIndexOfTtsSpeechText = 11;
            while (_cursor.moveToNext()) {
                // Rows with a NULL parent, or with a parent that is not a key of this map, are
                // skipped.
                if (!_cursor.isNull(_itemKeyIndex)) {
                    final long _tmpKey = _cursor.getLong(_itemKeyIndex);
                    final ArrayList<ProgramEntity> _tmpRelation = _map.get(_tmpKey);
                    if (_tmpRelation != null) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpProgramId;
                        if (_cursor.isNull(_cursorIndexOfProgramId)) {
                            _tmpProgramId = null;
                        } else {
                            _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
                        }
                        final Long _tmpChannelParentDbId;
                        if (_cursor.isNull(_cursorIndexOfChannelParentDbId)) {
                            _tmpChannelParentDbId = null;
                        } else {
                            _tmpChannelParentDbId = _cursor.getLong(_cursorIndexOfChannelParentDbId);
                        }
                        final Long _tmpStartDateTime;
                        if (_cursor.isNull(_cursorIndexOfStartDateTime)) {
                            _tmpStartDateTime = null;
                        } else {
                            _tmpStartDateTime = _cursor.getLong(_cursorIndexOfStartDateTime);
                        }
                        final Long _tmpEndDateTime;
                        if (_cursor.isNull(_cursorIndexOfEndDateTime)) {
                            _tmpEndDateTime = null;
                        } else {
                            _tmpEndDateTime = _cursor.getLong(_cursorIndexOfEndDateTime);
                        }
                        final String _tmpProgramPosterUrl;
                        if (_cursor.isNull(_cursorIndexOfProgramPosterUrl)) {
                            _tmpProgramPosterUrl = null;
                        } else {
                            _tmpProgramPosterUrl = _cursor.getString(_cursorIndexOfProgramPosterUrl);
                        }
                        final String _tmpProgramTitle;
                        if (_cursor.isNull(_cursorIndexOfProgramTitle)) {
                            _tmpProgramTitle = null;
                        } else {
                            _tmpProgramTitle = _cursor.getString(_cursorIndexOfProgramTitle);
                        }
                        final String _tmpProgramShowTitle;
                        if (_cursor.isNull(_cursorIndexOfProgramShowTitle)) {
                            _tmpProgramShowTitle = null;
                        } else {
                            _tmpProgramShowTitle = _cursor.getString(_cursorIndexOfProgramShowTitle);
                        }
                        final String _tmpProgramGenre;
                        if (_cursor.isNull(_cursorIndexOfProgramGenre)) {
                            _tmpProgramGenre = null;
                        } else {
                            _tmpProgramGenre = _cursor.getString(_cursorIndexOfProgramGenre);
                        }
                        final String _tmpProgramSNumberENumber;
                        if (_cursor.isNull(_cursorIndexOfProgramSNumberENumber)) {
                            _tmpProgramSNumberENumber = null;
                        } else {
                            _tmpProgramSNumberENumber = _cursor.getString(_cursorIndexOfProgramSNumberENumber);
                        }
                        final String _tmpTvContentRating;
                        if (_cursor.isNull(_cursorIndexOfTvContentRating)) {
                            _tmpTvContentRating = null;
                        } else {
                            _tmpTvContentRating = _cursor.getString(_cursorIndexOfTvContentRating);
                        }
                        final String _tmpTtsSpeechText;
                        if (_cursor.isNull(_cursorIndexOfTtsSpeechText)) {
                            _tmpTtsSpeechText = null;
                        } else {
                            _tmpTtsSpeechText = _cursor.getString(_cursorIndexOfTtsSpeechText);
                        }
                        final ProgramEntity _item_1;
                        // The entity is appended to the list already stored under its parent key,
                        // which is the same list object the caller holds.
                        _item_1 = new ProgramEntity(_tmpId,_tmpProgramId,_tmpChannelParentDbId,_tmpStartDateTime,_tmpEndDateTime,_tmpProgramPosterUrl,_tmpProgramTitle,_tmpProgramShowTitle,_tmpProgramGenre,_tmpProgramSNumberENumber,_tmpTvContentRating,_tmpTtsSpeechText);
                        _tmpRelation.add(_item_1);
                    }
                }
            }
        } finally {
            // The cursor is closed on every path, including the early return when the key column
            // is missing.
            _cursor.close();
        }
    }
}
