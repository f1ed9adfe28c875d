/*
 * Gson request body pairing an optional short media token and the hba flag with the ad tags.
 */
package com.dravetec.data.remote.model.video.request

import com.google.gson.annotations.SerializedName

data class VideoRequest(
        @SerializedName("adobeShortMediaToken") val adobeShortMediaToken: String?,
        @SerializedName("hba") val hba: Boolean,
        @SerializedName("adtags") val adtags: AdTags
)
