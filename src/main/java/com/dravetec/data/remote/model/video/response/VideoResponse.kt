/*
 * Gson-mapped video payload holding playback and ad-tag maps, plus a token the repository copies
 * from a response header.
 */
package com.dravetec.data.remote.model.video.response

import com.google.gson.annotations.SerializedName

import org.json.JSONObject

data class VideoResponse (
    @SerializedName("playbackJsonData") val videoObject: Map<String,Any>?,
    @SerializedName("adTag") val adTag: Map<String, Any>?,
    var bcAuthToken: String?
) {
    /**
     * Returns null when no playback map arrived; otherwise wraps the map in a new JSONObject.
     */
    fun getVideoJSONObject(): JSONObject? = videoObject?.let { JSONObject(it) }

    companion object {
        const val BC_AUTH_TOKEN_HEADER_KEY = "X-Amcn-Bc-Jwt"
    }
}
