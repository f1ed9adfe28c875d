/*
 * Contract for loading a video's playback data from a caller-given endpoint, wrapped in x_2.
 */
package com.dravetec.microapp.video_player.data.repository

import com.dravetec.data.remote.model.video.request.VideoRequest
import com.dravetec.data.remote.model.video.response.VideoResponse

import x.a.p.b.x_2

interface VideoRepository {

    fun loadVideo(endpoint: String, videoRequest: VideoRequest): x_2<VideoResponse>
}
