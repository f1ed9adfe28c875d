/*
 * Requests playback data by sending a VideoRequest to an endpoint the caller chooses, through the
 * PlaybackApi provided by GsonApiClient. Each request passes through the header interceptor and
 * then the access-token interceptor, and carries the stored debug flag as an extra map argument.
 */
package com.dravetec.data.remote.source

import com.dravetec.data.GsonApiClient
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.PlaybackService
import com.dravetec.data.remote.api.PlaybackApi
import com.dravetec.data.remote.interceptors.AccessTokenInterceptor
import com.dravetec.data.remote.interceptors.HeaderInterceptor
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.PlaybackResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class PlaybackSource(
    baseUrl: String,
    headersInterceptor: HeaderInterceptor,
    accessTokenInterceptor: AccessTokenInterceptor,
    private val debug: Boolean
) : GsonApiClient<PlaybackApi>(
    baseUrl,
    listOf(
        headersInterceptor,
        accessTokenInterceptor
    ),
    allowLoggingRequests = debug
), PlaybackService, KoinAware {

    /**
     * The result is Retrofit's Response wrapper rather than the bare body, so callers can read the
     * status code and headers. The flag is sent as the string "true" or "false".
     */
    override fun requestPlayback(endpoint: String, videoRequest: VideoRequest): Single<Response<PlaybackResponse>> {
        return apiModel.getPlayback(endpoint, videoRequest, mapOf("debug" to debug.toString()))
    }

    override fun getApiClass(): Class<PlaybackApi> = PlaybackApi::class.java
}
