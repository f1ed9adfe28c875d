/*
 * Loads playback data through VideoDataSource and turns the raw Retrofit response into a
 * VideoResponse, copying the auth token header onto it.
 */
package com.dravetec.microapp.video_player.data.repository

import com.dravetec.microapp.video_player.data.VideoDataSource
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.VideoResponse

import x.a.p.b.x_2

class VideoRepositoryImpl(
    private val videoDataSource: VideoDataSource
) : VideoRepository {

    override fun loadVideo(endpoint: String, videoRequest: VideoRequest): x_2<VideoResponse> {
        return videoDataSource.getVideo(endpoint, videoRequest).i {
            // Keeps the original error as the cause and adds its message to the new one.
            throw Throwable("Loading video failed due to: ${it.localizedMessage}", it)
        }.g {
            // The header value is null when absent, so the token stays null.
            val bcAuthToken = it.headers().get(VideoResponse.BC_AUTH_TOKEN_HEADER_KEY)
            // Yields null when the body or its data is missing; otherwise the same data object,
            // now holding the header token.
            return@g it.body()?.data?.apply {
                this.bcAuthToken = bcAuthToken
            }
        }
    }
}
