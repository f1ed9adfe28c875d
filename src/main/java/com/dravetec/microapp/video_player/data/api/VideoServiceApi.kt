/*
 * Retrofit API that POSTs a VideoRequest body to playback-id/{endpoint}; encoded = true inserts
 * endpoint as given, so "a/b" yields playback-id/a/b.
 */
package com.dravetec.microapp.video_player.data.api

import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.PlaybackResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

import x.a.p.b.x_2

interface VideoServiceApi {
    @POST("playback-id/{endpoint}")
    fun getVideo(@Path("endpoint", encoded = true) endpoint: String, @Body body: VideoRequest) : x_2<Response<PlaybackResponse>>

}
