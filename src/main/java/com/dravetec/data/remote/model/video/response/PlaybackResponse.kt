/*
 * Gson envelope of the playback call: nullable video payload, status code, success flag and error
 * text.
 */
package com.dravetec.data.remote.model.video.response

import com.google.gson.annotations.SerializedName

data class PlaybackResponse(
    @SerializedName("data") val data: VideoResponse?,
    @SerializedName("status") val status: Int?,
    @SerializedName("success") val success: Boolean?,
    @SerializedName("error") val error: String?
)
