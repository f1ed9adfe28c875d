package com.dravetec.data.db.recently_watched;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room implementation of RecentlyWatchedDao (it declares no queries). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RecentlyWatchedDao_Impl implements RecentlyWatchedDao {
    private final RoomDatabase __db;

    public RecentlyWatchedDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
