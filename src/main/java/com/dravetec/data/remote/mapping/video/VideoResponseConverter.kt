package com.dravetec.data.remote.mapping.video

import com.dravetec.data.remote.model.video.response.VideoResponse
import com.dravetec.domain.model.video.VideoModel
import com.dravetec.libraries.base.base.Converter2

/** The playback answer's video object, ad tag and Brightcove token, as the domain's video model. */
class VideoResponseConverter : Converter2<VideoResponse, VideoModel> {
    override fun VideoResponse.convertItem(): VideoModel = VideoModel(videoObject, adTag, bcAuthToken)
}
