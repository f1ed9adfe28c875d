/*
 * Retrofit interface for the watch list at URLs given by the caller. GET reads the list, POST
 * sends one item as the body, and DELETE targets an item's own URL.
 */
package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.watchlist.WatchListResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface WatchListApi {
    @GET
    Single<WatchListResponse> getWatchList(@Url String watchListUrl);

    @POST
    Completable addItem(@Url String watchListUrl, @Body WatchListResponse.Item item);

    @DELETE
    Completable removeItem(@Url String itemUrl);
}
