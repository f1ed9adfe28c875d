/*
 * Contract that sends a VideoRequest to a playback URL and returns the whole Retrofit Response, so
 * callers can inspect status and headers.
 */
package com.dravetec.data.remote;

import com.dravetec.data.remote.model.video.request.VideoRequest;
import com.dravetec.data.remote.model.video.response.PlaybackResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.Response;

public interface PlaybackService {
  Single<Response<PlaybackResponse>> requestPlayback(String playbackUrl, VideoRequest videoRequest);
}
