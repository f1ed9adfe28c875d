/*
 * Keeps the RoomDatabase that AppDatabase_Impl's getCatalogDao passes in and reports an empty
 * converter list, which that database's required-converter map records for CatalogDao.
 */
package com.dravetec.data.db.catalog;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** Room implementation of CatalogDao (it declares no queries). */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CatalogDao_Impl implements CatalogDao {
    private final RoomDatabase __db;

    public CatalogDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
