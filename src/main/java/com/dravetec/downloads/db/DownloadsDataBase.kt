/*
 * Abstract RoomDatabase subclass; callers obtain a DownloadDao through downloadsDao().
 */
package com.dravetec.downloads.db

import androidx.room.RoomDatabase

abstract class DownloadsDataBase : RoomDatabase() {

    abstract fun downloadsDao(): DownloadDao

    companion object {

    }
}
