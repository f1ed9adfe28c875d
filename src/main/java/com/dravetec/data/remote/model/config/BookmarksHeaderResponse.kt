/*
 * Gson reads the X-Api-Key value here; it stays null when absent.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

data class BookmarksHeaderResponse(
    @SerializedName("X-Api-Key") val apiKey: String?
)
