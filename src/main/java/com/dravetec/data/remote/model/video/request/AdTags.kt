/*
 * Gson model of the ad tag parameters for a video request: the constructor reformats amznParams
 * and keeps ppid and mode only when playback is not live.
 */
package com.dravetec.data.remote.model.video.request

import com.google.gson.annotations.SerializedName

class AdTags(
        isLive: Boolean? = false,
        ppid: Int? = null,
        mode: String? = null,
        amznParams: String? = null,
        @SerializedName("lat") val lat: Int? = null,
        @SerializedName("url") val url: String? = null,
        @SerializedName("playerWidth") val playerWidth: Int? = null,
        @SerializedName("playerHeight") val playerHeight: Int? = null,
        @SerializedName("rokuParams") val rokuParams: String? = null,
) {
    @SerializedName("amznParams") var amznParams: String? = null
    @SerializedName("ppid") var ppid: Int? = null
    @SerializedName("mode") var mode: String? = null

    init {
        // Turns a map-style string into query form, e.g. "{a=1, b=2}" becomes "a=1&b=2"; a null
        // input stays null.
        this.amznParams = amznParams?.toString()
            ?.replace(", ", "&")?.trim('{','}')
        // A null isLive is treated as not live, so ppid and mode are kept.
        if(isLive != true) {
            this.ppid = ppid
            this.mode = mode
        }
    }
}
