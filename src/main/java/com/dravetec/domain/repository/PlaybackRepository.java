package com.dravetec.domain.repository;

import com.dravetec.data.remote.model.video.request.VideoRequest;

import com.dravetec.domain.model.video.VideoModel;

import io.reactivex.rxjava3.core.a0;

public interface PlaybackRepository {
  /**
   * Returns the domain VideoModel rather than the Retrofit Response.
   */
  a0<VideoModel> getPlayback(String authKey, VideoRequest videoRequest);
}
