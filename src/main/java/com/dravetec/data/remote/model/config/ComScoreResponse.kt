/*
 * Gson maps the comScore account ID, left null when the key is missing.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

data class ComScoreResponse(
    @SerializedName("comScoreAccountId") val comScoreAccountId: String?
)
