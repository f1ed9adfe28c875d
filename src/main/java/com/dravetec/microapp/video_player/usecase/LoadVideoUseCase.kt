/*
 * Loads a video as a Single by handing the content URL and request from its params straight to the
 * repository.
 */
package com.dravetec.microapp.video_player.usecase

import com.platform.core.data.usecase.SingleUseCase

import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.VideoResponse
import com.dravetec.microapp.video_player.data.repository.VideoRepository

import io.reactivex.rxjava3.core.Single

class LoadVideoUseCase(private val videoRepository: VideoRepository) :
    SingleUseCase<VideoResponse, LoadVideoUseCase.Params>() {

    override fun buildUseCaseSingle(params: Params): Single<VideoResponse> {
        return videoRepository.loadVideo(params.contentUrl, params.videoRequest)
    }

    /**
     * Bundles the two inputs into one object, since buildUseCaseSingle takes a single params
     * value.
     */
    class Params(val contentUrl: String, val videoRequest: VideoRequest)
}
