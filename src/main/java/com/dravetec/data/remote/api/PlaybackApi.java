/*
 * Retrofit interface that posts a VideoRequest to playback-id/<endpoint> with query parameters
 * taken from a map. It returns the whole Response so status and headers can be read.
 */
package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.video.request.VideoRequest;
import com.dravetec.data.remote.model.video.response.PlaybackResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface PlaybackApi {
    /**
     * Because encoded is true, endpoint goes into the path as given, and a slash in it adds a path
     * segment instead of being escaped.
     */
    @POST("playback-id/{endpoint}")
    Single<Response<PlaybackResponse>> getPlayback(@Path(value = "endpoint", encoded = true) String endpoint, @Body VideoRequest videoRequest, @QueryMap Map<String, String> query);
}
