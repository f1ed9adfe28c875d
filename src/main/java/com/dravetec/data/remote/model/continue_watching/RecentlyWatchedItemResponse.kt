package com.dravetec.data.remote.model.continue_watching

import com.google.gson.annotations.SerializedName

/** One bookmark as the bookmarks service stores it; positions in milliseconds. */
data class RecentlyWatchedItemResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("position") val position: Long?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("seriesId") val seriesId: String?,
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("updatedAt") val updatedAt: Long?,
    @SerializedName("title") val title: String? = null,
    @SerializedName("image") val image: String? = null,
)
