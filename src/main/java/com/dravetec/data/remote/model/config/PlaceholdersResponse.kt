/*
 * Holds four optional placeholder strings, one each for poster, square, wide and ultrawide.
 */
package com.dravetec.data.remote.model.config

import com.google.gson.annotations.SerializedName

/**
 * The JSON key is lowercase ultrawide but the property is ultraWide, so the annotation does the
 * mapping.
 */
internal data class PlaceholdersResponse(
    @SerializedName("poster")
    val poster: String?,
    @SerializedName("square")
    val square: String?,
    @SerializedName("wide")
    val wide: String?,
    @SerializedName("ultrawide")
    val ultraWide: String?,
)
