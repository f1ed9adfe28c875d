/*
 * Retrofit interface for the bookmarks endpoint. Two GETs read an account's bookmarks, and a POST
 * saves one item for a profile and device.
 */
package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.continue_watching.RecentlyWatchedItemResponse;
import com.dravetec.data.remote.model.continue_watching.RecentlyWatchedResponse;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RecentlyWatchedApi {
    /**
     * Retrofit leaves out a query parameter whose value is null. A null videoId therefore asks for
     * the account's bookmarks without the id filter.
     */
    @GET("api/v1/bookmarks")
    Single<RecentlyWatchedResponse> getRecentlyWatched(@Query("accountId") String accountId, @Query("id") String videoId);

    /**
     * Each map entry becomes its own query parameter next to accountId.
     */
    @GET("api/v1/bookmarks")
    Single<RecentlyWatchedResponse> getRecentlyWatchedWithQuery(@Query("accountId") String accountId, @QueryMap Map<String, String> query);

    @POST("api/v1/bookmarks")
    Completable saveRecentlyWatched(@Query("profileId") String profileId, @Query("deviceId") String deviceId, @Body RecentlyWatchedItemResponse item);
}
