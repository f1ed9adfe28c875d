/*
 * Requests playback and passes the result through error wrapping, header and body extraction, and
 * conversion to VideoModel. A failure at any step ends the Single with an error.
 */
package com.dravetec.data.repository

import android.util.Log
import com.dravetec.data.remote.PlaybackService
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.PlaybackResponse
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.domain.repository.PlaybackRepository
import io.reactivex.rxjava3.core.Single
import retrofit2.Response

class VideoRepositoryImpl(private val videoDataSource: PlaybackService) : PlaybackRepository {

    override fun getPlayback(endpoint: String, videoRequest: VideoRequest): Single<VideoModel> {
        // Logs only whether the short media token exists, never its value.
        Log.v("AuthZ", "short media token present: ${videoRequest.adobeShortMediaToken != null}")
        return videoDataSource.requestPlayback(endpoint, videoRequest)
                .onErrorReturn { wrapLoadError(it) }
                .map(PlaybackResponseMapper.instance)
                .map(VideoModelMapper.instance)
    }

    /**
     * Throws instead of returning, so onErrorReturn re-emits the error with added context and
     * keeps the original as its cause.
     */
    private fun wrapLoadError(throwable: Throwable): Response<PlaybackResponse> {
        throw Throwable("Loading video failed due to: ${throwable.localizedMessage}", throwable)
    }
}
