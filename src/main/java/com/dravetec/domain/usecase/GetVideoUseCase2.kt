/*
 * Use case returning the playback repository's Single<VideoModel> for a content URL and
 * VideoRequest, both passed through unchanged.
 */
package com.dravetec.domain.usecase

import com.dravetec.core.base_domain.usecase.BaseSingleUseCase
import com.dravetec.data.di.KoinAware
import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.domain.repository.PlaybackRepository
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class GetVideoUseCase2 : BaseSingleUseCase<VideoModel, GetVideoUseCase2.VideoParams>(), KoinAware {
    /**
     * Resolved lazily through Koin on first access, so a missing binding fails only when a Single
     * is first built.
     */
    private val videoRepository by inject<PlaybackRepository>()

    class VideoParams(
        val contentUrl: String,
        val videoRequest: VideoRequest
    )

    override fun buildUseCaseSingle(params: VideoParams): Single<VideoModel> =
        videoRepository.getPlayback(params.contentUrl, params.videoRequest)
}
