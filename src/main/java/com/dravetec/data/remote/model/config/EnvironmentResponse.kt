/*
 * Describes one environment from JSON: its name, alias, default flag and config_url, each
 * optional.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

internal data class EnvironmentResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("alias")
    val alias: String?,
    @SerializedName("default")
    val default: Boolean?,
    @SerializedName("config_url")
    val configUrl: String?,
)
