/*
 * Fetches playback data for an endpoint and VideoRequest, returning an x_2 that wraps the Retrofit
 * response.
 */
package com.dravetec.microapp.video_player.data

import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.PlaybackResponse

import retrofit2.Response

import x.a.p.b.x_2

interface VideoDataSource {
    fun getVideo(endpoint: String, videoRequest: VideoRequest): x_2<Response<PlaybackResponse>>
}
