/*
 * Carries the concurrency_monitoring object from JSON; it is null when that key is absent.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class KeysResponse(
    @SerializedName("concurrency_monitoring")
    val concurrency_monitoring: ConcurrencyMonitoring?,
)
