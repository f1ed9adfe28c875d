/*
 * Wraps the navigation object that Gson reads from an entry-point JSON payload.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class EntryPointResponse(
    @SerializedName("navigation")
    val navigation: NavigationResponse,
)
