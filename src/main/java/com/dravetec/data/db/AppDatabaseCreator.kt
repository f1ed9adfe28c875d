/*
 * Opens the Room database file app_database with DatabaseMigration registered. When no migration
 * covers a version change, fallbackToDestructiveMigration drops and recreates the tables, and
 * stored rows are lost.
 */
package com.dravetec.data.db

import android.content.Context
import androidx.room.Room
import com.dravetec.data.db.migration.DatabaseMigration

object AppDatabaseCreator : (Context) -> AppDatabase {
    override fun invoke(context: Context): AppDatabase =
        Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "app_database",
        )
            .addMigrations(DatabaseMigration())
            .fallbackToDestructiveMigration()
            .build()
}
