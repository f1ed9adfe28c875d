/*
 * Gson maps analytics JSON into three nullable provider blocks, each null when its key is missing.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class AnalyticsResponse(
    @SerializedName("oneTrust") val oneTrust: OneTrustResponse?,
    @SerializedName("youbora") val youbora: YouboraResponse?,
    @SerializedName("comScore") val comScore: ComScoreResponse?
)
