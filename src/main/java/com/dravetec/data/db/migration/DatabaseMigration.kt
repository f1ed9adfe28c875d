package com.dravetec.data.db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 3 added the catalog table; the other tables are kept as they are.
 */
class DatabaseMigration : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `catalog` (`content_name` TEXT, `mime_type` TEXT, `description` TEXT, `duration` INTEGER, `relative_url` TEXT, `card_image` TEXT, `year` INTEGER, `rowId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
    }
}
