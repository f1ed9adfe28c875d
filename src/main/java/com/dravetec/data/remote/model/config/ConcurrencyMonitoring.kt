/*
 * Holds the Android entry of concurrency monitoring config, null if absent.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

data class ConcurrencyMonitoring(
    @SerializedName("android") val android: String?
)
