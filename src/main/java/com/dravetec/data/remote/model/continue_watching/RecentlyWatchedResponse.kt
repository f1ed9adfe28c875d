/*
 * Wraps the bookmarks service's list of items; a missing list stays null.
 */
package com.dravetec.data.remote.model.continue_watching

import com.google.gson.annotations.SerializedName

data class RecentlyWatchedResponse(
    @SerializedName("items") val items: List<RecentlyWatchedItemResponse>?,
)
