/*
 * Implements VideoDataSource on top of p1, passing its constructor the base URL, a list with the
 * headers interceptor ahead of the access-token interceptor, the authenticator and the logging
 * flag. createGson and getApiClass override p1's hooks with a plain Gson and the VideoServiceApi
 * interface. getVideo hands the endpoint and request to getApiModel() unchanged and returns the
 * raw Retrofit Response, so header and body handling is left to the repository.
 */
package com.dravetec.microapp.video_player.data.source

import c.b.p.p1
import c.b.p.w1.m.a
import c.b.p.w1.m.c_2

import com.dravetec.microapp.video_player.data.VideoDataSource
import com.dravetec.microapp.video_player.data.api.VideoServiceApi
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.PlaybackResponse
import com.dravetec.microapp.video_player.di.VideoPlayerKoinComponent
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.Authenticator

import retrofit2.Response

import x.a.p.b.x_2

internal class VideoDataSourceImpl(
    baseUrl: String,
    headersInterceptor: c_2,
    accessTokenInterceptor: a,
    accessTokenAuthenticator: Authenticator,
    allowLoggingRequests: Boolean
) : p1<VideoServiceApi>(
    baseUrl,
    arrayListOf(headersInterceptor, accessTokenInterceptor),
    accessTokenAuthenticator,
    allowLoggingRequests
), VideoDataSource, VideoPlayerKoinComponent {

    override fun createGson(): Gson {
        // Stores the instance in the inherited gson field as well as returning it, so both refer
        // to the same object; no custom type adapters are registered.
        gson = GsonBuilder()
            .create()
        return gson
    }

    override fun getApiClass(): Class<VideoServiceApi> {
        return VideoServiceApi::class.java
    }

    override fun getVideo(endpoint: String, videoRequest: VideoRequest): x_2<Response<PlaybackResponse>> {
        // No error mapping here; failures and HTTP errors reach the caller as is.
        return getApiModel().getVideo(endpoint, videoRequest)
    }
}
