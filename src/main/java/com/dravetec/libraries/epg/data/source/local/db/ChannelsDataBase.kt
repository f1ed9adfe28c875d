/*
 * Declares the Room database that holds the channel and program tables and hands out one shared
 * instance per process.
 */
package com.dravetec.libraries.epg.data.source.local.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.dravetec.libraries.epg.data.source.local.db.entities.ChannelEntity
import com.dravetec.libraries.epg.data.source.local.db.entities.ProgramEntity

@Database(entities = [ChannelEntity::class, ProgramEntity::class], version = 1, exportSchema = false)
abstract class ChannelsDataBase : RoomDatabase() {
    abstract fun channelsDao(): ChannelsDAO

    companion object {
        @Volatile
        private var Instance: ChannelsDataBase? = null

        fun getDatabase(context: Context): ChannelsDataBase {
            // The volatile field is checked once without locking and again inside synchronized, so
            // concurrent first calls build only one database.
            return Instance ?: synchronized(this) {
                // The application context keeps the singleton from holding an Activity; a version
                // change in either direction drops and recreates the tables.
                Instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    ChannelsDataBase::class.java,
                    "channels_data_db"
                )
                    .fallbackToDestructiveMigration()
                    .fallbackToDestructiveMigrationOnDowngrade()
                    .build()
                    .also { Instance = it }
            }
        }
    }
}
