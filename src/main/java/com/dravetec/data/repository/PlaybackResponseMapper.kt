/*
 * Turns a Retrofit playback response into its inner VideoResponse for use as an RxJava map step,
 * and copies a response header into bcAuthToken.
 */
package com.dravetec.data.repository

import com.dravetec.data.remote.model.video.response.PlaybackResponse
import com.dravetec.data.remote.model.video.response.VideoResponse
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response

class PlaybackResponseMapper : Function<Response<PlaybackResponse>, VideoResponse> {

    override fun apply(it: Response<PlaybackResponse>): VideoResponse {
        // Any status outside 200–299 throws, which ends the stream with the status code and
        // message.
        if (!it.isSuccessful) {
            throw Throwable("Loading video failed. Error code ${it.code()} ${it.message() ?: ""}")
        }

        // attach the JWT response header to the VideoResponse
        val adobeJwt = it.headers()["X-Amcn-Bc-Jwt"]

        // XXX handle errors
        return it.body()?.data?.copy(bcAuthToken = adobeJwt)!!
    }

    companion object {
        val instance = PlaybackResponseMapper()
    }
}
