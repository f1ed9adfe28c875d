package com.dravetec.data.remote

import com.dravetec.data.remote.model.watchlist.WatchListResponse
import io.reactivex.rxjava3.core.Single

interface WatchListDataSource {
    fun fetchWatchList(): Single<WatchListResponse>
}
