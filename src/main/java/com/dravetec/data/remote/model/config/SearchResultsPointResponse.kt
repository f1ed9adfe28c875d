/*
 * Gson fills this holder from JSON; absent contentType or navigation fields stay null.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class SearchResultsPointResponse(
    @SerializedName("contentType") val contentType: String?,
    @SerializedName("navigation") val navigation: NavigationResponse?
)
