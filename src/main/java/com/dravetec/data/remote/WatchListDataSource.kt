package com.dravetec.data.remote

import com.dravetec.data.remote.model.watchlist.WatchListResponse
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface WatchListDataSource {
    fun fetchWatchList(): Single<WatchListResponse>

    /** Keeps an entry in the user's watch list on the server. */
    fun addItem(item: WatchListResponse.Item): Completable

    fun removeItem(id: String): Completable
}
