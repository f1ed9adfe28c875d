package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.watchlist.WatchListResponse;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WatchListApi {
    @GET
    Single<WatchListResponse> getWatchList(@Url String watchListUrl);
}
