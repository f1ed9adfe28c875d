/*
 * Domain contract that sends a VideoRequest to an endpoint and returns a domain VideoModel instead
 * of a raw HTTP response.
 */
package com.dravetec.domain.repository;

import com.dravetec.data.remote.model.video.request.VideoRequest;

import com.dravetec.domain.model.video.VideoModel;

import io.reactivex.rxjava3.core.Single;

public interface PlaybackRepository {
  Single<VideoModel> getPlayback(String endpoint, VideoRequest videoRequest);
}
