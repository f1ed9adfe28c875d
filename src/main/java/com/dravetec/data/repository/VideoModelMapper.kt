/*
 * Wraps VideoResponseConverter as an RxJava Function, so a VideoResponse can be mapped to a domain
 * VideoModel inside an Rx chain.
 */
package com.dravetec.data.repository

import com.dravetec.data.remote.mapping.video.VideoResponseConverter
import com.dravetec.data.remote.model.video.response.VideoResponse
import com.dravetec.domain.model.video.VideoModel
import io.reactivex.rxjava3.functions.Function

class VideoModelMapper : Function<VideoResponse, VideoModel> {

    override fun apply(it: VideoResponse): VideoModel {
        // A new converter is built on every call.
        return VideoResponseConverter().convert(it)
    }

    companion object {
        val instance = VideoModelMapper()
    }
}
