package com.dravetec.data.db.recently_watched

import androidx.room.Dao

@Dao
interface RecentlyWatchedDao
